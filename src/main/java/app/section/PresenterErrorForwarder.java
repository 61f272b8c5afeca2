/*
 * Shows a message on the presenter's current view. The view is read when the callback runs, so
 * nothing happens if the message is null or no view is attached at that moment.
 */
package app.section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PresenterErrorForwarder extends Lambda implements Function1 {
	public final SectionPresenter presenter;

	public final void invoke(String it) {
		if (it != null) {
			MainViewCallbacks view = this.presenter.view;
			if (view != null) {
				view.showMessage(it);
			}
		}

	}

	public Object invoke(Object var1) {
		this.invoke((String)var1);
		return Unit.INSTANCE;
	}

	public PresenterErrorForwarder(SectionPresenter presenter) {
		super(1);
		this.presenter = presenter;
	}
}
