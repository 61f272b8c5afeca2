package app.events3;

/**
 * Success callback that starts and then stops loading on the view, so it leaves no indicator
 * running.
 */
public final class StartLoadingAction extends qi.i_2 implements pi.a_2 {
    public final EventsPresenter presenter;

    public StartLoadingAction(EventsPresenter eventsPresenter) {
        super(0);
        this.presenter=eventsPresenter;
    }

    @Override
    public final Object invoke() {
        // The view is read again before each call, so a detached (null) view is skipped at either
        // step.
        EventsView eventsView = presenter.view;
        if (eventsView != null) {
            eventsView.startLoading();
        }
        EventsView eventsView2 = presenter.view;
        if (eventsView2 != null) {
            eventsView2.stopLoading();
        }
        return ei.k_2.a;
    }
}
