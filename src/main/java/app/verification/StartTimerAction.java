package app.verification;

import ei.k_2;

import pi.a_2;
import qi.i_2;

/**
 * Starts the resend countdown on the view it was built with.
 */
public final class StartTimerAction extends i_2 implements a_2 {
    public final PhoneView view;

    @Override
    public Object invoke() {
        view.startCountdown();
        return k_2.a;
    }

    public StartTimerAction(PhoneView view) {
        super(0);
        this.view = view;
    }
}
