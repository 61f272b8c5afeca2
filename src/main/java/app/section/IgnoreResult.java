/*
 * A single shared, stateless callback that takes an EventRequest and discards it. Its only effect
 * is the Kotlin parameter check, which throws when the argument is null.
 */
package app.section;

import app.model.EventRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreResult extends Lambda implements Function1 {
	public static final IgnoreResult INSTANCE = new IgnoreResult();

	public final void invoke(EventRequest it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}

	public Object invoke(Object var1) {
		this.invoke((EventRequest)var1);
		return Unit.INSTANCE;
	}

	public IgnoreResult() {
		super(1);
	}
}
