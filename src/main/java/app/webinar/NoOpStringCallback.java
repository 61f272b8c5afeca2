/*
 * Shared singleton Function1 that casts its argument to String and returns Unit without acting on
 * it. WebinarPresenter.showCount passes it as the failure callback of reloadEvent.
 */
package app.webinar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Error callback that ignores the message.
public final class NoOpStringCallback extends Lambda implements Function1 {
    public static final NoOpStringCallback INSTANCE = new NoOpStringCallback();

    public NoOpStringCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        return Unit.INSTANCE;
    }
}
