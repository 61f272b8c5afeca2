/*
 * Callbacks a chat screen implements so presenters can show progress, empty or error states,
 * replace or append messages, and scroll to the end.
 */
package app.message;

import app.model.ChatData;
import app.model.Message;
import app.model.MessageAttachment;

import java.util.List;

public interface MessagesView {
    void showProgress();
    void showEmpty();
    void showMessages(List<Message> items);
    void showMessagesAt(List<Message> items, int position);
    void addMessage(ChatData message);
    void clearMessages();
    void showError(String message);
    void scrollToEnd();
    void addOutgoingMessage(String text, MessageAttachment attachment);
}
