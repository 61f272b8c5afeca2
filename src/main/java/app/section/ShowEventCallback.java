/*
 * Hands chat data to the view's counter update, reading the presenter's view when the callback
 * runs. A detached view drops the update, and null data throws in the Kotlin check.
 */
package app.section;

import app.model.ChatData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowEventCallback extends Lambda implements Function1 {
	public final SectionPresenter presenter;

	public final void invoke(ChatData it) {
		Intrinsics.checkNotNullParameter(it, "it");
		MainViewCallbacks view = presenter.view;
		if (view != null) {
			view.onCounterUpdated(it);
		}

	}

	public Object invoke(Object var1) {
		this.invoke((ChatData)var1);
		return Unit.INSTANCE;
	}

	public ShowEventCallback(SectionPresenter presenter) {
		super(1);
		this.presenter = presenter;
	}
}
