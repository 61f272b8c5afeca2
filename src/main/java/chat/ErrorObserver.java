package chat;

import android.util.Log;

/**
 * Forwards an error string to onError and then logs it. The null check runs before the callback.
 */
public final class ErrorObserver extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> onError;

    @Override
    public final Object invoke(Object obj) {
        String string = (String) obj;
        a4.f_2.m(string, "it");
        this.onError.invoke(string);
        Log.i("TAGGObserve", "error33");
        return ei.k_2.a;
    }

    public ErrorObserver(pi.l_2<? super String, ei.k_2> function1) {
        super(1);
        this.onError = (pi.l_2<String, ei.k_2>) function1;
    }
}
