package app.login;

import app.model.Material;

import ei.k_2;

import java.util.List;

import pi.l_2;
import qi.i_2;

/**
 * Success callback: clears progress, then shows the loaded files.
 */
public final class EventsLoadedHandler extends i_2 implements l_2 {

	public final AttachmentPresenter presenter;

	@Override
	public Object invoke(Object obj) {
		List<Material> files = (List<Material>) obj;
		a4.f_2.m(files, "it");
		EventsView v = this.presenter.view;
		if (v != null) {
			v.hideProgress();
		}
		// The view is read again because hiding progress could detach it.
		EventsView v2 = this.presenter.view;
		if (v2 != null) {
			v2.showEvents(files);
		}
		return k_2.a;
	}

	public EventsLoadedHandler(AttachmentPresenter presenter) {
		super(1);
		this.presenter = presenter;
	}
}
