/*
 * A single shared, stateless string callback that ignores its argument, including null. The
 * generic invoke returns Unit.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpString extends Lambda implements Function1 {
	public static final NoOpString INSTANCE = new NoOpString();

	public final void invoke(String ignored) {
	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public NoOpString() {
		super(1);
	}
}
