package app.sections;

import ei.k_2;

import pi.l_2;

public final class TokenErrorHandler extends qi.i_2 implements l_2<String, k_2> {
    @Override
    public k_2 invoke(String it) {
        // Null messages are dropped; onError sees only non-null text.
        if (it != null) {
            l_2<String, k_2> handler = this.onError;
            String message = it;
            handler.invoke(message);
        }

        return k_2.a;
    }

    public TokenErrorHandler(l_2<? super String, k_2> callback) {
        super(1);
        this.onError = (l_2<String, k_2>) callback;
    }
    public final l_2<String, k_2> onError;

}
