/*
 * Callbacks the question submit handlers invoke through QuestionsController.dialogListener.
 */
package app.questions;

import android.os.Bundle;

public interface DialogListener {
    void showError(String error);
    void showLoading();
    void hideLoading();
    void onDialogResult(String requestKey, Bundle status);
}
