/*
 * A single shared string callback with no effect beyond the Kotlin null check, which throws if it
 * is invoked with null. The generic invoke casts the argument and returns Unit.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreStringLambdaB extends Lambda implements Function1 {
	public static final IgnoreStringLambdaB INSTANCE = new IgnoreStringLambdaB();

	public final void invoke(String it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public IgnoreStringLambdaB() {
		super(1);
	}
}
