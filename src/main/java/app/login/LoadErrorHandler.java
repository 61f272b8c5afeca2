/*
 * Failure callback for a tab load: it hides the progress indicator and then shows the error. A
 * fixed fallback text is used when the message is null, as it is for a null observed update.
 */
package app.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {

	public final AttachmentPresenter presenter;

	@Override
	public Unit invoke(Object obj) {
		String errorMsg = (String) obj;
		EventsView v = this.presenter.view;
		if (v != null) {
			v.hideProgress();
		}
		EventsView v2 = this.presenter.view;
		if (v2 != null) {
			v2.showError(errorMsg == null ? "Ошибка сети" : errorMsg);
		}
		return Unit.INSTANCE;
	}

	public LoadErrorHandler(AttachmentPresenter presenter) {
		super(1);
		this.presenter = presenter;
	}
}
