package auth;

import app.model.SendRequest;

/**
 * Single-argument callback that checks its argument is not null and otherwise does nothing.
 */
public final class CurrentUserChecker extends qi.i_2 implements pi.l_2 {
    public static final CurrentUserChecker INSTANCE = new CurrentUserChecker();

    public CurrentUserChecker() {
        super(1);
    }

    @Override
    public final Object invoke(Object request) {
        // The cast fails with ClassCastException for anything other than a SendRequest.
        a4.f_2.m((SendRequest) request, "it");
        return ei.k_2.a;
    }
}
