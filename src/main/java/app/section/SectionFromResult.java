/*
 * Pulls the section out of an EventProgramPer reply and passes it to the wrapped callback. A reply
 * without a section calls nothing, while a null reply throws in the Kotlin parameter check.
 */
package app.section;

import app.model.EventProgramPer;
import app.model.Section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SectionFromResult extends Lambda implements Function1 {
	public final Function1<Section, Unit> sectionCallback;

	public final void invoke(EventProgramPer it) {
		Intrinsics.checkNotNullParameter(it, "it");
		Section section = it.getSection();
		if (section != null) {
			this.sectionCallback.invoke(section);
		}

	}

	public Object invoke(Object var1) {
		this.invoke((EventProgramPer)var1);
		return Unit.INSTANCE;
	}

	public SectionFromResult(Function1<? super Section, Unit> callback) {
		super(1);
		this.sectionCallback = (Function1<Section, Unit>)callback;
	}
}
