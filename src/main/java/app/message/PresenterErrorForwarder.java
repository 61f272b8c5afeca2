package app.message;

/**
 * Shows an error string on the attached view. Nothing happens while no view is attached.
 */
public final class PresenterErrorForwarder extends qi.i_2 implements pi.l_2 {
    public final SupportChatPresenter presenter;

    public PresenterErrorForwarder(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String error = (String) obj;
        a4.f_2.m(error, "it");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showError(error);
        }
        return ei.k_2.a;
    }
}
