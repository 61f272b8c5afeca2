/*
 * Success callback for the code check in changePassword; it hands control to the navigator's
 * resend handler rather than the view.
 */
package app.verification;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowResendAction extends Lambda implements Function0 {
    public final PhonePresenter presenter;

    @Override
    public Object invoke() {
        this.presenter.navigator.onResendRequested();
        return Unit.INSTANCE;
    }

    public ShowResendAction(PhonePresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
