package app.verification;

import ei.k_2;

import pi.a_2;
import qi.i_2;

/**
 * Forwards a resend request to the navigator.
 */
public final class ShowResendAction extends i_2 implements a_2 {
    public final PhonePresenter presenter;

    @Override
    public Object invoke() {
        this.presenter.navigator.onResendRequested();
        return k_2.a;
    }

    public ShowResendAction(PhonePresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
