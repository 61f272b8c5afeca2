/*
 * Turns a one-argument error callback into the two-argument onError form: it logs a fixed debug
 * line under the postBookingForm tag, then passes the error string on with a code.
 */
package app.booking;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BookingErrorLogger extends Lambda implements Function1 {
    public final Function2<String, Integer, Unit> onError;

    public BookingErrorLogger(Function2<? super String, ? super Integer, Unit> onError) {
        super(1);
        this.onError = (Function2) onError;
    }

    @Override
    public Object invoke(Object o) {
        String e = (String) o;
        Log.d("postBookingForm", "error");
        // The code is always 0 here, the same value BookingObserver passes when a profile result
        // fails.
        this.onError.invoke(e, 0);
        return Unit.INSTANCE;
    }
}
