/*
 * Events a presenter pushes about chats: opening one, clearing, adding a message, and a
 * loader-driven event.
 */
package app.chat2;

import app.model.ChatData;
import app.presenters.ChatMessagesLoader;

public interface ChatEventSink {
    void onChatOpened(ChatData chatData);

    void clear();

    void addMessage(ChatData chatData);

    void handleEvent(ChatMessagesLoader messageLoader);

}
