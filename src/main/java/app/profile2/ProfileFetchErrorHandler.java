/*
 * Failure callback for a profile fetch. It drops the presenter's stored profile, then hides
 * progress and shows the message on the attached view.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileFetchErrorHandler extends Lambda implements Function1 {
    public final ProfilePresenterImpl presenter;

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException.
        this.invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String msg) {
        ProfilePresenterImpl presenter = this.presenter;
        // Clearing the profile makes onNextClicked open the image picker until a fetch succeeds.
        presenter.profile = null;
        ProfileView currentView = presenter.view;
        if (currentView != null) {
            currentView.hideProgress();
        }
        // The view is read again and null-checked because it may be detached at any time. With no
        // view attached, only the profile is cleared.
        currentView = this.presenter.view;
        if (currentView != null) {
            currentView.showError(msg);
        }
    }

    /** Creates handler that resets profile and shows error message on failed fetch. */
    public ProfileFetchErrorHandler(ProfilePresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }
}
