/*
 * Screen operations the profile presenter calls to read the edited profile and to show progress,
 * data, messages, dialogs and pickers.
 */
package app.profile2;

import app.model.User;

public interface ProfileView {
    User getProfile();

    void showProgress();

    void hideProgress();

    void showProfile(User var1);

    void showError(String var1);

    void showSuccess(String var1);

    void openImagePicker();

    void showDeleteDialog();

    void showCompanies();

    void listenForResult(String var1);
}
