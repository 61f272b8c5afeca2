/*
 * A two-method navigation callback shared by the participants list and the poll screens.
 */
package poll;

import app.model.User;

import java.util.List;

/**
 * The navigator of the participants list and of the poll web view: opens a participant's card
 * among the list they were chosen from, and goes back one screen (a finished poll closes itself
 * through it).
 */
public interface ContactAddedListener {
    /**
     * users is the whole list shown; entity is the one picked from it.
     */
    void onContactAdded(List<User> users, User entity);

    void goHome();
}
