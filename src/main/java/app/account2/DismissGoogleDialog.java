/*
 * Singleton one-argument callback that casts its argument to an Android Dialog and dismisses it; a
 * non-Dialog argument fails with ClassCastException.
 */
package app.account2;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissGoogleDialog extends Lambda implements Function1 {

	public static final DismissGoogleDialog INSTANCE = new DismissGoogleDialog();

	public DismissGoogleDialog() {
		super(1);
	}

	@Override
	public final Object invoke(Object p1) {
		Dialog dialog = (Dialog) p1;
		dialog.dismiss();
		return Unit.INSTANCE;
	}
}
