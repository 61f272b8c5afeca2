package app.message;

/**
 * Shows the string as an error on the presenter's view, if one is attached.
 */
public final class PresenterStringForwarder extends qi.i_2 implements pi.l_2 {
    public final SupportChatPresenter presenter;

    public PresenterStringForwarder(SupportChatPresenter presenter) {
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
