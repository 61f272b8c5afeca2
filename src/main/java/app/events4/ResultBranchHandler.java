package app.events4;

import a4.f_2;
import app.model.SendRequest;
import ei.k_2;
import pi.a_2;
import pi.l_2;
import qi.i_2;

/**
 * Routes a SendRequest by its result flag: success runs the no-argument callback, failure passes
 * the server message to the error callback.
 */
public final class ResultBranchHandler extends i_2 implements l_2 {
    public final l_2<String, k_2> $onError;
    public final a_2<k_2> $onSuccess;

    @Override
    public final Object invoke(Object obj) {
        SendRequest sendRequest = (SendRequest) obj;
        f_2.m(sendRequest, "it");
        if (sendRequest.result) {
            this.$onSuccess.invoke();
        } else {
            // The message is passed as received and may be null.
            this.$onError.invoke(sendRequest.message);
        }
        return k_2.a;
    }

    public ResultBranchHandler(a_2<k_2> function0, l_2<? super String, k_2> function1) {
        super(1);
        this.$onSuccess = function0;
        this.$onError = (l_2<String, k_2>) function1;
    }
}
