/*
 * Forwards a long press on a chat row to the adapter's listener as a chat click, passing the chat
 * captured when this listener was built.
 */
package app.ui;

import android.view.View;

import app.model.ChatData;

public final class ChatLongClickListener implements View.OnLongClickListener {
    public final ChatAdapter adapter;
    public final ChatData chat;

    public ChatLongClickListener(ChatAdapter chatAdapter, ChatData chatData) {
        this.adapter = chatAdapter;
        this.chat = chatData;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.listener.onChatClick(this.chat);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
