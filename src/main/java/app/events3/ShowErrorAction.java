package app.events3;

/**
 * Failure callback that passes the loader's message to the view, if one is attached.
 */
public final class ShowErrorAction extends qi.i_2 implements pi.l_2 {
    public final EventsPresenter presenter;

    public ShowErrorAction(EventsPresenter eventsPresenter) {
        super(1);
        this.presenter=eventsPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String message = (String) obj;
        EventsView eventsView = presenter.view;
        if (eventsView != null) {
            eventsView.showError(message);
        }
        return ei.k_2.a;
    }
}
