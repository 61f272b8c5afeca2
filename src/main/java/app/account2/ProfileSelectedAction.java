/*
 * A Kotlin one-argument function that passes a User to showEvent on the presenter's view when a
 * view is attached and then returns Unit. An argument that is not a User fails with
 * ClassCastException.
 */
package app.account2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.User;

public final class ProfileSelectedAction extends Lambda implements Function1 {
    public final SocialLoginPresenter owner;

    public ProfileSelectedAction(SocialLoginPresenter socialLoginPresenter) {
        super(1);
        this.owner=socialLoginPresenter;
    }



    @Override
    public final Object invoke(Object obj) {
        User user = (User) obj;
        ProfileView profileView = owner.view;
        if (profileView != null) {
            profileView.showEvent(user);
        }
        return Unit.INSTANCE;
    }
}
