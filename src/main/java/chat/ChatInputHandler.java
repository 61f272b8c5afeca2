/*
 * One-argument callback that, given a text, tells the presenter's current view to open its input
 * and then passes the text to it. Each call is skipped while the presenter has no view attached,
 * so nothing is thrown when the view is gone.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatInputHandler extends Lambda implements Function1 {
    public final ChatPresenter2 presenter;

    public ChatInputHandler(ChatPresenter2 chatPresenter2) {
        super(1);
        this.presenter = chatPresenter2;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onInputOpen();
        }
        ChatListener chatListener2 = this.presenter.view;
        if (chatListener2 != null) {
            chatListener2.onText(it);
        }
        return Unit.INSTANCE;
    }
}
