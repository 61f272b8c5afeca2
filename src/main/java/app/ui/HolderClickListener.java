/*
 * Click listener that hands a message row's holder, its position and the adapter's messages to the
 * adapter's MessageActions.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class HolderClickListener implements View.OnClickListener {
    public final MessageAdapter owner;
    public final MessageAdapter.MessageViewHolder holder;
    /**
     * Captured when the listener is made, so it is the position at bind time, not at click time.
     */
    public final int position;

    public HolderClickListener(MessageAdapter messageAdapter, MessageAdapter.MessageViewHolder messageViewHolder, int position) {
        this.owner = messageAdapter;
        this.holder = messageViewHolder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MessageAdapter messageAdapter = this.owner;
        MessageAdapter.MessageViewHolder messageViewHolder = this.holder;
        int position = this.position;
        Intrinsics.checkNotNullParameter(messageAdapter, "this$0");
        Intrinsics.checkNotNullParameter(messageViewHolder, "$holder");
        // The whole message list is passed, so the receiver can use the position as an index into
        // it.
        messageAdapter.actions.onMessagesChanged(messageViewHolder, position, messageAdapter.messages);
    }
}
