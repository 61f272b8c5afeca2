package app.events4;

import a4.f_2;
import app.model.SendRequest;
import ei.k_2;
import pi.a_2;
import pi.l_2;
import qi.i_2;

/**
 * Runs the callback on any SendRequest, whatever its result flag or message.
 */
public final class UnitCallbackAdapter extends i_2 implements l_2 {
    public final a_2<k_2> callback;
    
    @Override
    public final Object invoke(Object obj) {
        SendRequest p0 = (SendRequest) obj;
        // Null is rejected even though the value is otherwise ignored.
        f_2.m(p0, "it");
        this.callback.invoke();
        return k_2.a;
    }
    
    public UnitCallbackAdapter(a_2<k_2> callback) {
        super(1);
        this.callback = callback;
    }
}
