/*
 * The contract for observing the signed-in user's event, through two raw Kotlin function
 * callbacks.
 */
package app.eventactions;

import kotlin.jvm.functions.Function1;

/**
 * Follows the signed-in user's event: the positive callback gets the loaded event, the negative
 * one a failure.
 */
public interface EventActions {
    void observeLoginState(Function1 negativeCallback, Function1 positiveCallback);
}
