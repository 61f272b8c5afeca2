/*
 * Callbacks for refreshing, cancelling or dismissing a dialog.
 */
package app.account2;

public interface DialogCallbacks {
    void refresh();

    void onCancel();

    void onDismiss();
}
