/*
 * A single shared, stateless callback that accepts any string, null included, and does nothing
 * with it. The generic invoke casts the argument and returns Unit.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreString extends Lambda implements Function1 {
	public static final IgnoreString INSTANCE = new IgnoreString();

	public final void invoke(String ignored) {
	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public IgnoreString() {
		super(1);
	}
}
