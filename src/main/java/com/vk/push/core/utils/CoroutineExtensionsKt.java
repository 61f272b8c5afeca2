/*
 * Resumes a cancellable continuation with a value or a failure only while it is still active, so
 * late or repeated resumes are dropped instead of being applied.
 */
package com.vk.push.core.utils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.ResultKt;

public final class CoroutineExtensionsKt {
    /**
     * Both methods are static synchronized on the same class, so a check-then-resume from one
     * thread cannot interleave with another call of either method.
     */
    public static final synchronized <T> void safeResume(CancellableContinuation<? super T> continuation, T value) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        if (continuation.isActive()) {
            continuation.resumeWith(value);
        }
    }

    public static final synchronized <T> void safeResumeWithException(CancellableContinuation<? super T> continuation,
                                                                      Throwable throwable) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        if (continuation.isActive()) {
            // createFailure wraps the throwable so that resumeWith rethrows it at the suspension
            // point.
            continuation.resumeWith(ResultKt.createFailure(throwable));
        }
    }
}
