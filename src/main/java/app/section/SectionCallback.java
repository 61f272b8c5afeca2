/*
 * Passes a Section to the wrapped success callback. The Kotlin parameter check throws on null
 * first, so a null section never reaches the callback and the exception goes to whoever invoked
 * it.
 */
package app.section;

import app.model.Section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SectionCallback extends Lambda implements Function1 {
	public final Function1<Section, Unit> onSuccess;

	public final void invoke(Section it) {
		Intrinsics.checkNotNullParameter(it, "it");
		this.onSuccess.invoke(it);
	}

	public Object invoke(Object var1) {
		this.invoke((Section)var1);
		return Unit.INSTANCE;
	}

	public SectionCallback(Function1<? super Section, Unit> onSuccess) {
		super(1);
		this.onSuccess = (Function1<Section, Unit>)onSuccess;
	}
}
