/*
 * Forwards a string to the presenter's current view through onText, skipping the call when no view
 * is attached. The Kotlin check throws on null first. It behaves like ChatStringForwarder but
 * takes Object and casts it.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SendTextHandler extends Lambda implements Function1 {
    public final ChatPresenter2 presenter;

    public SendTextHandler(ChatPresenter2 chatPresenter2) {
        super(1);
        this.presenter = chatPresenter2;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onText(it);
        }
        return Unit.INSTANCE;
    }
}
