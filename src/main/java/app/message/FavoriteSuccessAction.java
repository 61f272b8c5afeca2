/*
 * Logs a success line for the favorite-messages request and then runs the given callback once; the
 * log is written before the callback, even if the callback throws.
 */
package app.message;
import kotlin.Unit;

import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FavoriteSuccessAction extends Lambda<Unit> implements
        Function0<Unit> {
    public FavoriteSuccessAction(Function0<Unit> callback) {
        super(0);
        this.callback = callback;
    }

    public final Function0<Unit> callback;
    @Override
    public Unit invoke() {
        Log.i("TAGG", "HTTPS messagesFavorite success");
        callback.invoke();
        return Unit.INSTANCE;
    }
}
