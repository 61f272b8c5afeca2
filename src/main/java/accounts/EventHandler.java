package accounts;

import app.model.Event;

/**
 * Keeps the event name as the screen title.
 */
public final class EventHandler extends qi.i_2 implements pi.l_2 {
    public final AccountsPresenter presenter;

    public EventHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Object invoke(Object obj) {
        Event event = (Event) obj;
        a4.f_2.m(event, "event");

        AccountsPresenter p = presenter;
        // A missing name becomes an empty title.
        p.eventTitle = event.name != null ? event.name : "";

        return ei.k_2.a;
    }
}
