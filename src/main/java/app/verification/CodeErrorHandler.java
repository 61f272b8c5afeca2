/*
 * Error callback for loading countries in PhonePresenter: a non-null message is shown on the
 * presenter's current view. A null message, or a missing view, shows nothing.
 */
package app.verification;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CodeErrorHandler extends Lambda implements Function1 {
    public final PhonePresenter presenter;

    @Override
    public Object invoke(Object obj) {
        String errMsg = (String) obj;
        if (errMsg != null) {
            PhoneView v = this.presenter.view;
            if (v != null) {
                v.showError(errMsg);
            }
        }
        return Unit.INSTANCE;
    }

    public CodeErrorHandler(PhonePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
