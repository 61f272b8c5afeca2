package app.presenters;

/**
 * Opens the chat with a user picked on the user selector: the user's id and full name.
 */
public interface ChatMessagesLoader {
    void loadChatMessages(int userId, String fullName);
}
