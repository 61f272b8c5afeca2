/*
 * Failure callback for the country data request. It clears the presenter's profile, then hides
 * progress and shows the error message on the attached view.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileUpdateErrorHandler extends Lambda implements Function1 {
    public final ProfilePresenterImpl presenter;

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException.
        this.invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String msg) {
        ProfilePresenterImpl presenter = this.presenter;
        // With no profile stored, onNextClicked opens the image picker.
        presenter.profile = null;
        ProfileView currentView = presenter.view;
        if (currentView != null) {
            currentView.hideProgress();
        }

        // With no view attached, only the profile is cleared.
        currentView = this.presenter.view;
        if (currentView != null) {
            currentView.showError(msg);
        }
    }

    public ProfileUpdateErrorHandler(ProfilePresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }
}
