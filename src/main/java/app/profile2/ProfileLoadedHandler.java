/*
 * Success callback for a profile fetch. It stores the user on the presenter, then hides progress
 * and displays the user on the attached view, if one is attached.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import app.model.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileLoadedHandler extends Lambda implements Function1 {
    public final ProfilePresenterImpl presenter;

    @Override
    public Object invoke(Object o) {
        this.invoke((User) o);
        return Unit.INSTANCE;
    }

    public final void invoke(User it) {
        // A null user throws NullPointerException before any state changes.
        Intrinsics.checkNotNullParameter(it, "it");
        ProfilePresenterImpl presenter = this.presenter;
        // The user is stored before the view updates, so onNextClicked sees it even when no view
        // is attached.
        presenter.profile = it;
        ProfileView currentView = presenter.view;
        if (currentView != null) {
            currentView.hideProgress();
        }

        // The view is re-read for each call because detachView may have set it to null.
        currentView = this.presenter.view;
        if (currentView != null) {
            currentView.showProfile(it);
        }
    }

    /**
     * Creates handler that stores the loaded profile and shows it.
     */
    public ProfileLoadedHandler(ProfilePresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }
}
