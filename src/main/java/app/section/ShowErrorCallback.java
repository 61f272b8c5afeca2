/*
 * Shows a failure message on the presenter's view, read when the callback runs. A null message
 * throws in the Kotlin check, and a detached view means the message is dropped.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorCallback extends Lambda implements Function1 {
	public final SectionPresenter presenter;

	public final void invoke(String it) {
		Intrinsics.checkNotNullParameter(it, "it");
		MainViewCallbacks view = presenter.view;
		if (view != null) {
			view.showMessage(it);
		}

	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public ShowErrorCallback(SectionPresenter presenter) {
		super(1);
		this.presenter = presenter;
	}
}
