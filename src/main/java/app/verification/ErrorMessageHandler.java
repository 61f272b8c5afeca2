package app.verification;

import ei.k_2;

import pi.l_2;
import qi.i_2;

/**
 * Always shows an error, using an empty string when the message is null.
 */
public final class ErrorMessageHandler extends i_2 implements l_2 {
    public final PhonePresenter presenter;

    @Override
    public Object invoke(Object obj) {
        String msg = (String) obj;
        PhoneView v = this.presenter.view;
        if (v != null) {
            if (msg == null) {
                msg = "";
            }
            v.showError(msg);
        }
        return k_2.a;
    }

    public ErrorMessageHandler(PhonePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
