/*
 * Forwards a string to the wrapped failure callback only when it is not null. A null argument is
 * dropped, so the wrapped callback is not called at all.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NonNullStringCallback extends Lambda implements Function1 {
	public final Function1<String, Unit> onFailure;

	public final void invoke(String it) {
		if (it != null) {
			this.onFailure.invoke(it);
		}

	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public NonNullStringCallback(Function1<? super String, Unit> onFailure) {
		super(1);
		this.onFailure = (Function1<String, Unit>)onFailure;
	}
}
