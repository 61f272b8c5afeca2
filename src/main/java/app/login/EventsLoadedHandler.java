/*
 * Success callback for a tab load: it hides the presenter's progress indicator and shows the
 * received materials. The view is read again before each call, so with no view attached the list
 * is dropped.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import app.model.Material;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EventsLoadedHandler extends Lambda<Unit> implements Function1<Object, Unit> {

	public final AttachmentPresenter presenter;

	@Override
	public Unit invoke(Object obj) {
		List<Material> files = (List<Material>) obj;
		Intrinsics.checkNotNullParameter(files, "it");
		EventsView v = this.presenter.view;
		if (v != null) {
			v.hideProgress();
		}
		EventsView v2 = this.presenter.view;
		if (v2 != null) {
			v2.showEvents(files);
		}
		return Unit.INSTANCE;
	}

	public EventsLoadedHandler(AttachmentPresenter presenter) {
		super(1);
		this.presenter = presenter;
	}
}
