package app.events4;

import a4.f_2;
import app.model.SendRequest;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Sends the server message to the success or the error callback, depending on result. Both
 * branches receive the message.
 */
public final class DualForwarder extends i_2 implements l_2 {
    public final l_2<String, k_2> $onError;
    public final l_2<String, k_2> $onSuccess;

    @Override
    public final Object invoke(Object obj) {
        SendRequest sendRequest = (SendRequest) obj;
        f_2.m(sendRequest, "it");
        if (sendRequest.result) {
            this.$onSuccess.invoke(sendRequest.message);
        } else {
            this.$onError.invoke(sendRequest.message);
        }
        return k_2.a;
    }

    /**
     * The first constructor argument is the success callback and the second is the error callback;
     * swapping them inverts the routing.
     */
    public DualForwarder(l_2<? super String, k_2> function1, l_2<? super String, k_2> function12) {
        super(1);
        this.$onSuccess = (l_2<String, k_2>) function1;
        this.$onError = (l_2<String, k_2>) function12;
    }
}
