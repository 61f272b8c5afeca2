package app.message;

/**
 * On a refresh error the view is set to empty first, and then the error is shown.
 */
public final class ChatRefreshHandler extends qi.i_2 implements pi.l_2 {
    public final SupportChatPresenter presenter;

    public ChatRefreshHandler(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String error = (String) obj;
        a4.f_2.m(error, "it");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showEmpty();
        }
        listener = presenter.listener;
        if (listener != null) {
            listener.showError(error);
        }
        return ei.k_2.a;
    }
}
