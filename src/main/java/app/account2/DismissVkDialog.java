/*
 * Shared, stateless callback that casts its single argument to a Dialog, dismisses it and returns
 * Unit, so one instance serves every call.
 */
package app.account2;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissVkDialog extends Lambda implements Function1 {

	public static final DismissVkDialog INSTANCE = new DismissVkDialog();

	public DismissVkDialog() {
		super(1);
	}

	@Override
	public final Object invoke(Object p1) {
		Dialog dialog = (Dialog) p1;
		dialog.dismiss();
		return Unit.INSTANCE;
	}
}
