/*
 * Success callback for the country data request. It stores the returned user as the presenter's
 * profile, hides progress and shows the user on the attached view.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import app.model.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileSavedHandler extends Lambda implements Function1 {
    public final ProfilePresenterImpl presenter;

    @Override
    public Object invoke(Object o) {
        this.invoke((User) o);
        return Unit.INSTANCE;
    }

    public final void invoke(User it) {
        // A null user throws NullPointerException before the profile is replaced.
        Intrinsics.checkNotNullParameter(it, "it");
        ProfilePresenterImpl presenter = this.presenter;
        // The user is stored even with no view attached, so onNextClicked uses it later.
        presenter.profile = it;
        ProfileView currentView = presenter.view;
        if (currentView != null) {
            currentView.hideProgress();
        }

        // The view is re-read because it may have been detached.
        currentView = this.presenter.view;
        if (currentView != null) {
            currentView.showProfile(it);
        }
    }

    public ProfileSavedHandler(ProfilePresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }
}
