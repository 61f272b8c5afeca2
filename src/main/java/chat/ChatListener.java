/*
 * Callbacks a chat screen implements so the presenter side can push refreshes, send statuses,
 * text, message lists, scroll targets and selections to it.
 */
package chat;

import app.model.ChatData;
import app.model.Message;

import java.util.List;

public interface ChatListener {
    void onRefresh();

    void onMessageStatus(int status_message_id);

    void onSendStatus(int status);

    void onRetry();

    void onOpen();

    void onClose();

    void onText(String text);

    void onItems(List<Message> messages);

    void onScrollTo(List<Message> item, int index);

    void onSelect(List<Message> messages);

    void onMessageSelected(ChatData dialog);

    void onInputOpen();

    void onTitleChanged(String title);

    void onLoaded(List<Message> messages);
}
