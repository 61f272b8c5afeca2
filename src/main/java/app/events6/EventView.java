/*
 * Declares what the presenter and its callback lambdas do to the scanning screen: content
 * visibility, progress, messages, confirmation dialogs with a retry action, list selection, the
 * camera permission request, and reading and setting the soft-input mode.
 */
package app.events6;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public interface EventView {
    void hideContent();

    void setSoftInputMode(int mode);

    void initScanner();

    void hideProgress();

    void clearContent();

    void resetState();

    void showContent();

    void showMessage(String message);

    void setSelection(int itemPosition, int snapPosition);

    void showConfirmation(String message, Function0<Unit> retryCallback);

    void requestCameraPermission();

    int getSoftInputMode();
}
