/*
 * Error callback for the code check in changePassword: with a view attached it always shows an
 * error, turning a null message into an empty string, so every failure reaches the view.
 */
package app.verification;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageHandler extends Lambda implements Function1 {
    public final PhonePresenter presenter;

    @Override
    public Object invoke(Object obj) {
        String msg = (String) obj;
        PhoneView v = this.presenter.view;
        if (v != null) {
            if (msg == null) {
                msg = "";
            }
            v.showError(msg);
        }
        return Unit.INSTANCE;
    }

    public ErrorMessageHandler(PhonePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
