/*
 * A Kotlin two-argument function that forwards a message and an integer code to showNotification
 * on the presenter's view. Nothing is shown while no view is attached, and it always returns Unit.
 * Arguments of any other type fail with ClassCastException.
 */
package app.account2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class NotificationHandler extends Lambda implements Function2 {
    public final SocialLoginPresenter owner;

    public NotificationHandler(SocialLoginPresenter socialLoginPresenter) {
        super(2);
        this.owner=socialLoginPresenter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Integer num = (Integer) obj2;
        ProfileView profileView = this.owner.view;
        if (profileView != null) {
            profileView.showNotification(str, num);
        }
        return Unit.INSTANCE;
    }
}
