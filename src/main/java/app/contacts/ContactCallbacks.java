/*
 * Receives the results of contact loading: a user list, an error message, or an event.
 */
package app.contacts;

import app.model.Event;
import app.model.User;

import java.util.List;

public interface ContactCallbacks {
    void onContactsLoaded(List<User> list);

    void onError(String str);

    void onProfileLoaded(Event event);
}
