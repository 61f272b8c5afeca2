/*
 * Handles a refresh answer: it shows the section on the presenter's view when a section arrives,
 * then hides the refresh indicator.
 */
package app.section;

import app.model.Section;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RankRefreshCallback extends Lambda implements Function1 {
	public final SectionPresenter presenter;

	public final void invoke(Section section) {
		if (section != null) {
			MainViewCallbacks view = presenter.view;
			if (view != null) {
				view.showSection(section);
			}
		}

		// This step runs for a null section too, so an answer without a section still ends the
		// refresh indicator.
		MainViewCallbacks view = presenter.view;
		if (view != null) {
			view.hideRefresh();
		}

	}

	public Object invoke(Object var1) {
		this.invoke((Section)var1);
		return Unit.INSTANCE;
	}

	public RankRefreshCallback(SectionPresenter presenter) {
		super(1);
		this.presenter = presenter;
	}
}
