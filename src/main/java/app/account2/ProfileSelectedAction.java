package app.account2;

import app.model.User;

/**
 * Shows the loaded user on the view, if one is attached.
 */
public final class ProfileSelectedAction extends qi.i_2 implements pi.l_2 {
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
        return ei.k_2.a;
    }
}
