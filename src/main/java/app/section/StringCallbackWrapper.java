/*
 * Adapts a string that may be null for a callback that needs a value. Null becomes an empty string
 * before the wrapped callback runs, so the callback runs on every invocation.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringCallbackWrapper extends Lambda implements Function1 {
	public final Function1<String, Unit> stringCallback;

	public final void invoke(String it) {
		Function1<String, Unit> callback = this.stringCallback;

		if (it == null) {
			it = "";
		}

		callback.invoke(it);
	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public StringCallbackWrapper(Function1<? super String, Unit> callback) {
		super(1);
		this.stringCallback = (Function1<String, Unit>)callback;
	}
}
