package app.events3;

/**
 * Success callback that shows success and then stops the loading indicator.
 */
public final class LoadSuccessAction extends qi.i_2 implements pi.a_2 {
    public final EventsPresenter presenter;

    public LoadSuccessAction(EventsPresenter eventsPresenter) {
        super(0);
        this.presenter=eventsPresenter;
    }



    @Override
    public final Object invoke() {
        // The view is checked before each call because it may be null after detaching.
        EventsView eventsView = presenter.view;
        if (eventsView != null) {
            eventsView.showSuccess();
        }
        EventsView eventsView2 = presenter.view;
        if (eventsView2 != null) {
            eventsView2.stopLoading();
        }
        return ei.k_2.a;
    }
}
