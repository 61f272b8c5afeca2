package app.message;

/**
 * Shows a failure message on the view when one is attached.
 */
public final class PresenterFailureForwarder extends qi.i_2 implements pi.l_2 {
    public final SupportChatPresenter presenter;

    public PresenterFailureForwarder(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String message = (String) obj;
        a4.f_2.m(message, "it");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showError(message);
        }
        return ei.k_2.a;
    }
}
