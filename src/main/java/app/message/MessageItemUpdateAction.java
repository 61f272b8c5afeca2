/*
 * Removes one message from the chat fragment's adapter when invoked, using the position captured
 * at construction.
 */
package app.message;

import app.ui.MessageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageItemUpdateAction extends Lambda<Unit> implements
        Function0<Unit> {
    public MessageItemUpdateAction(TechSupportChatFragment fragment, int position) {
        super(0);
        this.fragment = fragment;
        this.position = position;
    }

    public final TechSupportChatFragment fragment;
    public final int position;
    @Override
    public Unit invoke() {
        // The adapter is read at call time; the captured position is used unchanged, so it must
        // still be valid then.
        MessageAdapter messagesAdapter = fragment.messagesAdapter;
        messagesAdapter.removeMessage(position);
        return Unit.INSTANCE;
    }
}
