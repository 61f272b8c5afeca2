/*
 * Callbacks a picker uses to dismiss, reset, and set its title resource and subtitle text.
 */
package app.datepicker;

public interface PickerListener {

    void onDismiss();

    void onReset();

    void setSubtitle(String subtitle);

    void setTitle(int titleRes);
}
