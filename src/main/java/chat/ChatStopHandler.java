/*
 * One-argument callback that, given a text, asks the presenter's current view to refresh and then
 * passes the text to it. With no view attached, both calls are skipped. It differs from
 * ChatInputHandler only in calling onRefresh instead of onInputOpen.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatStopHandler extends Lambda implements Function1 {
    public final ChatPresenter2 presenter;

    public ChatStopHandler(ChatPresenter2 chatPresenter2) {
        super(1);
        this.presenter = chatPresenter2;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onRefresh();
        }
        ChatListener chatListener2 = this.presenter.view;
        if (chatListener2 != null) {
            chatListener2.onText(it);
        }
        return Unit.INSTANCE;
    }
}
