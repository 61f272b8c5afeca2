/*
 * Wraps a no-argument callback as a Function0 that runs it and returns Unit.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RunCallback extends Lambda implements Function0 {
	public final Function0<Unit> onSuccess;

	public Object invoke() {
		this.onSuccess.invoke();
		return Unit.INSTANCE;
	}

	public RunCallback(Function0<Unit> onSuccess) {
		super(0);
		this.onSuccess = onSuccess;
	}
}
