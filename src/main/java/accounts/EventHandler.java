/*
 * Success callback for fetchEvent that stores the event's name as the presenter's title, using an
 * empty string when the name is null; the call itself shows nothing on the view.
 */
package accounts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Event;

public final class EventHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AccountsPresenter presenter;

    public EventHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Unit invoke(Object obj) {
        Event event = (Event) obj;
        Intrinsics.checkNotNullParameter(event, "event");

        AccountsPresenter p = presenter;
        p.eventTitle = event.name != null ? event.name : "";

        return Unit.INSTANCE;
    }
}
