package com.vk.push.core.utils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class ContextExtensionsKt {
    /**
     * Enables or disables the component class T through the package manager.
     * This compiled body of the reified function always throws.
     *
     * @param context The Context.
     * @param enabled Whether the component should be enabled.
     */
    public static final <T> void setComponentEnabled(Context context, boolean enabled) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Both branches end in throwUndefinedForReified, so this method never returns normally
        // whatever enabled is.
        if (enabled) {
            context.getPackageManager();
            Intrinsics.throwUndefinedForReified();
            throw null;
        }
        context.getPackageManager();
        Intrinsics.throwUndefinedForReified();
        throw null;
    }
}
