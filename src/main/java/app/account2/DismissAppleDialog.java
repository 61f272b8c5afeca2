/*
 * Stateless callback shared through one singleton instance; it receives an Android Dialog,
 * dismisses it and returns Unit so it fits Kotlin's one-argument function type.
 */
package app.account2;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissAppleDialog extends Lambda implements Function1 {

    public static final DismissAppleDialog INSTANCE = new DismissAppleDialog();

    public DismissAppleDialog() {
        super(1);
    }

    @Override
    public final Object invoke(Object p1) {
        Dialog dialog = (Dialog) p1;
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
