/*
 * Shows a message on the presenter's view, which is read when the callback runs rather than when
 * it is built. A null message throws in the Kotlin check, and a missing view means nothing is
 * shown.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PresenterErrorHandler extends Lambda implements Function1 {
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

	public PresenterErrorHandler(SectionPresenter presenter) {
		super(1);
		this.presenter = presenter;
	}
}
