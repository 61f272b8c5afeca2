/*
 * A single shared string callback that keeps no state and discards its argument. Unlike a plain
 * no-op, it throws through the Kotlin parameter check when it is given null.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreStringLambda extends Lambda implements Function1 {
	public static final IgnoreStringLambda INSTANCE = new IgnoreStringLambda();

	public final void invoke(String it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public IgnoreStringLambda() {
		super(1);
	}
}
