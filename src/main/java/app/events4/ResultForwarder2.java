package app.events4;

import a4.f_2;
import app.model.ProfileRequest;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Forwards a decoded ProfileRequest to the callback without checking or changing it.
 */
public final class ResultForwarder2 extends i_2 implements l_2 {
    public final l_2<ProfileRequest, k_2> $callback;

    @Override
    public final Object invoke(Object obj) {
        ProfileRequest profileRequest = (ProfileRequest) obj;
        // Fails fast on null before the callback runs.
        f_2.m(profileRequest, "it");
        this.$callback.invoke(profileRequest);
        return k_2.a;
    }

    public ResultForwarder2(l_2<? super ProfileRequest, k_2> function1) {
        super(1);
        this.$callback = (l_2<ProfileRequest, k_2>) function1;
    }
}
