/*
 * Three-argument callback that places updated messages into the presenter's view at the given
 * index and logs each update under the onStartObserving tag.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import android.util.Log;

import java.util.List;

public final class MessageUpdateObserver2 extends Lambda implements Function3 {
    public final SupportChatPresenter presenter;

    public MessageUpdateObserver2(SupportChatPresenter presenter) {
        super(3);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List messages = (List) obj;
        ((Boolean) obj2).booleanValue();
        int index = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(messages, "messages");
        Log.i("onStartObserving", "messageUpdate");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showMessagesAt(messages, index);
        }
        return Unit.INSTANCE;
    }

}
