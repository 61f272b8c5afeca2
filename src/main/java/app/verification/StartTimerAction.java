/*
 * Code-sent callback from requestCode: it starts the resend countdown on the view captured when
 * the request was made.
 */
package app.verification;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartTimerAction extends Lambda implements Function0 {
    public final PhoneView view;

    @Override
    public Object invoke() {
        view.startCountdown();
        return Unit.INSTANCE;
    }

    public StartTimerAction(PhoneView view) {
        super(0);
        this.view = view;
    }
}
