/*
 * Forwards a message to the wrapped failure callback. The Kotlin parameter check throws on a null
 * argument before forwarding, so the wrapped callback never receives null.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorCallback extends Lambda implements Function1 {
	public final Function1<String, Unit> onFailure;

	public final void invoke(String it) {
		Intrinsics.checkNotNullParameter(it, "it");
		this.onFailure.invoke(it);
	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public ErrorCallback(Function1<? super String, Unit> onFailure) {
		super(1);
		this.onFailure = (Function1<String, Unit>)onFailure;
	}
}
