package app.verification;

import java.util.List;

import ei.k_2;

import pi.l_2;
import qi.i_2;

/**
 * Tells the view a code was sent; the list argument is checked but otherwise unused.
 */
public final class CodeSentHandler extends i_2 implements l_2 {
    public final PhonePresenter presenter;

    @Override
    public Object invoke(Object obj) {
        List it = (List) obj;
        a4.f_2.m(it, "it");
        PhoneView v = this.presenter.view;
        if (v != null) {
            v.onCodeSent();
        }
        return k_2.a;
    }

    public CodeSentHandler(PhonePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
