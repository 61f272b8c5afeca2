package chat;

import android.util.Log;

import a4.f_2;
import androidx.lifecycle.Observer;
import pi.l_2;

/**
 * Forwards only non-null strings, so a null emission never reaches success.
 */
public final class StringObserver implements Observer {
    public final l_2 success;

    public StringObserver(l_2 function1) {
        this.success = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        l_2 success = this.success;
        String str = (String) obj;
        f_2.m(success, "$success");
        if (str != null) {
            Log.i("TAGG", "messageTimeUser.observe " + str);
            success.invoke(str);
        }
    }
}
