/*
 * Handles a pick from a popup menu built for a message's likes: the item id is used as an index
 * into message.likes, and the member there is passed to owner.actions.onMemberClick.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.MenuItem;

import app.model.Member;
import app.model.Message;

import java.util.List;

public final class MessageMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final Message message;
    public final MessageAdapter owner;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Message message = this.message;
        MessageAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(message, "$message");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (item != null) {
            final int itemId = item.getItemId();
            final List<Member> likes = message.likes;
            if (likes != null) {
                // Item ids must run from 0 to likes.size() - 1. For example, id 2 picks the third
                // like, and an id outside that range throws IndexOutOfBoundsException.
                final Member member = likes.get(itemId);
                if (member != null) {
                    owner.actions.onMemberClick(member);
                }
            }
        }
        // Returns true, marking the click as handled even when no member was found or item was
        // null.
        return true;
    }


    public MessageMenuListener(Message message, MessageAdapter owner) {
        this.message = message;
        this.owner = owner;
    }
}
