package app.qrcode;

/**
 * Leaves the current screen; the filter items screen closes through it once a filter is applied.
 */
public interface QrCodeRouter {
    void goBack();
}
