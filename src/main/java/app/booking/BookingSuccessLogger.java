/*
 * Logs a fixed success line under the postBookingForm debug tag and then runs the wrapped
 * onSuccess, ignoring its argument. It mirrors BookingErrorLogger for the success path.
 */
package app.booking;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BookingSuccessLogger extends Lambda implements Function1 {
    public final Function0<Unit> onSuccess;

    public BookingSuccessLogger(Function0<Unit> onSuccess) {
        super(1);
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke(Object it) {
        Log.d("postBookingForm", "success");
        this.onSuccess.invoke();
        return Unit.INSTANCE;
    }
}
