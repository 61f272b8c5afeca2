package app.login;

import ei.k_2;

import pi.l_2;
import qi.i_2;

/**
 * Failure callback: clears progress, then shows the error.
 */
public final class LoadErrorHandler extends i_2 implements l_2 {

	public final AttachmentPresenter presenter;

	@Override
	public Object invoke(Object obj) {
		String errorMsg = (String) obj;
		EventsView v = this.presenter.view;
		if (v != null) {
			v.hideProgress();
		}
		EventsView v2 = this.presenter.view;
		if (v2 != null) {
			// A null message, as sent by the observer on missing data, falls back to a fixed
			// network-error text.
			v2.showError(errorMsg == null ? "Ошибка сети" : errorMsg);
		}
		return k_2.a;
	}

	public LoadErrorHandler(AttachmentPresenter presenter) {
		super(1);
		this.presenter = presenter;
	}
}
