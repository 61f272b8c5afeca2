package app.datepicker;

/**
 * Start and end are nullable boxed values, so null means nothing chosen yet.
 */
public final class PickerPresenter {

    public Integer endValue;

    public Integer startValue;

    public final DataSource source;

    public PickerListener listener;

    public final PickerNavigator navigator;

    public PickerPresenter(PickerNavigator navigator, DataSource source) {
        this.navigator = navigator;
        this.source = source;
    }

    /**
     * Both reset methods behave the same and do nothing while no listener is attached.
     */
    public final void clearSelection() {
        final PickerListener c_;
        if (null != (c_ = this.listener)) {
            c_.onReset();
        }
    }

    public final void resetSelection() {
        final PickerListener c_;
        if (null != (c_ = this.listener)) {
            c_.onReset();
        }
    }

    /**
     * A resolved QR code URL: the loading state ends and the listener gets the URL to show.
     */
    public final void updateSelection(String url) {
        new SelectionHandler(this).invoke(url);
    }
}
