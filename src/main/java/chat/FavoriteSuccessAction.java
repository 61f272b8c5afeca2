package chat;

import android.util.Log;

import ei.k_2;
import pi.a_2;
import qi.i_2;

/**
 * Zero-argument callback run when marking a message favourite succeeds; it logs, then hands
 * control to the caller's callback.
 */
public final class FavoriteSuccessAction extends i_2 implements a_2 {
    public final a_2<k_2> onSuccess;

    public FavoriteSuccessAction(a_2<k_2> onSuccess) {
        super(0);
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke() {
        Log.i("TAGG", "HTTPS messagesFavorite success");
        this.onSuccess.invoke();
        return k_2.a;
    }
}
