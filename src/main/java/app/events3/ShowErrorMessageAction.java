package app.events3;

/**
 * Failure callback that shows the error message only while a view is attached.
 */
public final class ShowErrorMessageAction extends qi.i_2 implements pi.l_2 {
    public final EventsPresenter presenter;

    public ShowErrorMessageAction(EventsPresenter eventsPresenter) {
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
