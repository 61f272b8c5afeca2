/*
 * Observer that logs each non-null string it receives and passes it to the success callback. Null
 * values are skipped, so the callback never sees null. A value that is not a String fails the
 * cast.
 */
package chat;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

public final class StringObserver implements Observer {
    public final Function1 success;

    public StringObserver(Function1 function1) {
        this.success = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 success = this.success;
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(success, "$success");
        if (str != null) {
            Log.i("TAGG", "messageTimeUser.observe " + str);
            success.invoke(str);
        }
    }
}
