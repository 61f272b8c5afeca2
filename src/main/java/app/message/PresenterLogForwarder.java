package app.message;

/**
 * Shows the string as an error on the view, not as a log entry.
 */
public final class PresenterLogForwarder extends qi.i_2 implements pi.l_2 {
    public final SupportChatPresenter presenter;

    public PresenterLogForwarder(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String 결과 = (String) obj;
        a4.f_2.m(결과, "it");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showError(결과);
        }
        return ei.k_2.a;
    }
}
