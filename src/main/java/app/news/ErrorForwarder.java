package app.news;

import ei.k_2;

import pi.l_2;

import qi.i_2;

/**
 * Passes the failure text through unchanged to the given error callback.
 */
public final class ErrorForwarder extends i_2 implements l_2 {
    public final l_2<String, k_2> $onError;

    public ErrorForwarder(l_2<? super String, k_2> $onError2) {
        super(1);
        this.$onError = (l_2<String, k_2>) $onError2;
    }

    @Override // pi.l_2
    public Object invoke(Object it) {
        // The argument is cast to String, so the request layer must hand over text or null.
        this.$onError.invoke((String) it);
        return k_2.a;
    }
}
