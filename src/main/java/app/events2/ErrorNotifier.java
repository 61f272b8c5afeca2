/*
 * One-argument callback that shows an error string on the presenter's current view. The string
 * must be non-null or the parameter check throws. If no view is attached, the message is dropped.
 */
package app.events2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorNotifier extends Lambda implements Function1 {
    public final EventPresenter presenter;

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        EventView eventView = this.presenter.view;
        if (eventView != null) {
            eventView.showError(str);
        }
        return Unit.INSTANCE;
    }

    public ErrorNotifier(EventPresenter eventPresenter) {
        super(1);
        this.presenter = eventPresenter;
    }
}
