package app.contacts;

import app.model.ChatData;
import app.model.User;

import java.util.List;

public interface ContactSelectionListener {
    /**
     * list is the current selection that user was added to.
     */
    void onContactAdded(List<User> list, User user);

    void onContactSelected(ChatData chatData);
}
