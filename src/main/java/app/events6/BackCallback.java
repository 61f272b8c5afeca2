/*
 * Wraps a Kotlin no-argument function as an AndroidX back-press callback that runs it on each back
 * press.
 */
package app.events6;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class BackCallback extends androidx.activity.OnBackPressedCallback {
    public final Function0<Unit> onBack;

    @Override
    public final void handleOnBackPressed() {
        onBack.invoke();
    }

    public BackCallback(Function0<Unit> onBack) {
        // Passing true creates the callback enabled, so it intercepts back presses as soon as it
        // is registered.
        super(true);
        this.onBack = onBack;
    }
}
