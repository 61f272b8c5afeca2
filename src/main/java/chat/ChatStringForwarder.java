/*
 * Passes a string to the presenter's current view through onText and does nothing when no view is
 * attached. A null argument throws from the Kotlin parameter check before the view is touched.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatStringForwarder extends Lambda<Unit> implements Function1<String, Unit> {
    public final ChatPresenter2 presenter;

    public ChatStringForwarder(ChatPresenter2 chatPresenter2) {
        super(1);
        this.presenter = chatPresenter2;
    }

    @Override
    public final Unit invoke(String obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onText(it);
        }
        return Unit.INSTANCE;
    }
}
