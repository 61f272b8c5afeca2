package app.message;

import android.util.Log;

import java.util.List;

/**
 * Inserts updated messages at the given index. The readonly flag is unboxed but ignored; a null
 * there would still throw when unboxed.
 */
public final class MessageUpdateObserver2 extends qi.i_2 implements pi.q_2 {
    public final SupportChatPresenter presenter;

    public MessageUpdateObserver2(SupportChatPresenter presenter) {
        super(3);
        this.presenter = presenter;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        List messages = (List) obj;
        ((Boolean) obj2).booleanValue();
        int index = ((Number) obj3).intValue();
        a4.f_2.m(messages, "messages");
        Log.i("onStartObserving", "messageUpdate");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showMessagesAt(messages, index);
        }
        return ei.k_2.a;
    }

}
