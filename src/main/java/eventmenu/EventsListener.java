/*
 * Receives EventsPresenter notices about events, tab counts and messages to show.
 */
package eventmenu;

import app.model.Event;

public interface EventsListener {

    void onEventOpened(Event event);

    void onEventSelected(Event event);

    void onTabSelected(int count);

    void showToast(String message);
}
