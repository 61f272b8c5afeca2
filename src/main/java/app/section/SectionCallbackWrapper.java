/*
 * Forwards a Section, null included, unchanged to the wrapped callback. This gives a Function1
 * whose generic invoke casts the argument and returns Unit, with no checks of its own.
 */
package app.section;

import app.model.Section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SectionCallbackWrapper extends Lambda implements Function1 {
	public final Function1<Section, Unit> sectionCallbackRef;

	public final void invoke(Section sect) {
		Function1<Section, Unit> callback = this.sectionCallbackRef;
		callback.invoke(sect);
	}

	public Object invoke(Object var1) {
		this.invoke((Section)var1);
		return Unit.INSTANCE;
	}

	public SectionCallbackWrapper(Function1<? super Section, Unit> callback) {
		super(1);
		this.sectionCallbackRef = (Function1<Section, Unit>)callback;
	}
}
