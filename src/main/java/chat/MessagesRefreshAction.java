/*
 * Callback that redraws one row of the chat screen's message adapter at the captured position and
 * then clears isLoadingMore, the flag MessagesObserver sets when it requests history. If the
 * adapter is null, it throws the Kotlin uninitialized-property exception and leaves the flag
 * unchanged.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import app.ui.MessageAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessagesRefreshAction extends Lambda implements Function0 {
    public final ChatFragment fragment;
    public final int position;

    public MessagesRefreshAction(ChatFragment chatFragment, int i) {
        super(0);
        this.fragment = chatFragment;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        ChatFragment chatFragment = this.fragment;
        int i = this.position;
        MessageAdapter messageAdapter = chatFragment.messagesAdapter;
        if (messageAdapter != null) {
            messageAdapter.notifyItemChanged(i);
            chatFragment.isLoadingMore = false;
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("messagesAdapter");
        throw null;
    }
}
