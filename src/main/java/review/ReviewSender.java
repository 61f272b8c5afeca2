/*
 * Implementations report the outcome through the callbacks instead of a return value, so
 * submitReview returns nothing.
 */
package review;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Sends the user's review of the current event; onSuccess runs once it is stored, onError gets the
 * message of a failure.
 */
public interface ReviewSender {
    void submitReview(String body, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);
}
