/*
 * Turns a callback that may get null into one that always gets a string, by passing an empty
 * string to the wrapped failure callback whenever the argument is null.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyStringCallback extends Lambda implements Function1 {
	public final Function1<String, Unit> onFailure;

	public final void invoke(String it) {
		if (it == null) {
			it = "";
		}

		this.onFailure.invoke(it);
	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public EmptyStringCallback(Function1<? super String, Unit> onFailure) {
		super(1);
		this.onFailure = (Function1<String, Unit>)onFailure;
	}
}
