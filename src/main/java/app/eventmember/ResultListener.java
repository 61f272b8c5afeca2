/*
 * Receives either a loaded Event or an error message from the presenter.
 */
package app.eventmember;

import app.model.Event;

public interface ResultListener {

    void onError(String message);

    void onUserLoaded(Event user);
}
