/*
 * A single back-navigation callback for the QR code screen.
 */
package app.datepicker;

/**
 * Navigation of the QR code screen.
 */
public interface PickerNavigator {
    void goBack();
}
