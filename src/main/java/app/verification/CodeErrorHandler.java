package app.verification;

import ei.k_2;

import pi.l_2;
import qi.i_2;

/**
 * Shows an error only when a message exists; null is silently ignored.
 */
public final class CodeErrorHandler extends i_2 implements l_2 {
    public final PhonePresenter presenter;

    @Override
    public Object invoke(Object obj) {
        String errMsg = (String) obj;
        if (errMsg != null) {
            PhoneView v = this.presenter.view;
            if (v != null) {
                v.showError(errMsg);
            }
        }
        return k_2.a;
    }

    public CodeErrorHandler(PhonePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
