/*
 * Error handler created by loadEvent. It signals that loading finished first, then shows the
 * message on the view if one is attached. On the EventObserver path messages are non-null, because
 * ErrorMessageCallback turns null into an empty string.
 */
package app.events2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorCallback extends Lambda implements Function1 {
    public final Function0<Unit> onLoaded;
    public final EventPresenter presenter;

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        this.onLoaded.invoke();
        EventView eventView = this.presenter.view;
        if (eventView != null) {
            eventView.showError(str);
        }
        return Unit.INSTANCE;
    }

    public ShowErrorCallback(Function0<Unit> function0, EventPresenter eventPresenter) {
        super(1);
        this.onLoaded = function0;
        this.presenter = eventPresenter;
    }
}
