/*
 * Success callback for marking a favorite. It logs the success, then runs the wrapped callback, so
 * the caller's action always follows the log line.
 */
package chat;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FavoriteSuccessAction extends Lambda implements Function0 {
    public final Function0<Unit> onSuccess;

    public FavoriteSuccessAction(Function0<Unit> onSuccess) {
        super(0);
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke() {
        Log.i("TAGG", "HTTPS messagesFavorite success");
        this.onSuccess.invoke();
        return Unit.INSTANCE;
    }
}
