/*
 * Adds 30 to a shared integer box on each call and returns the new value. Starting from 0,
 * successive calls yield 30, 60, 90, 120 and onward, and every holder of the same box sees each
 * step.
 */
package chat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.IntRef;

public final class ProgressBumpAction extends Lambda implements Function0 {
    public final IntRef progress;

    public ProgressBumpAction(IntRef intRef) {
        super(0);
        this.progress = intRef;
    }

    @Override
    public final Object invoke() {
        IntRef intRef = this.progress;
        int i = intRef.element;
        intRef.element = i + 30;
        return intRef.element;
    }
}
