/*
 * Callback contract for opened and selected events and for messages shown as toasts.
 */
package eventmenu;

import app.model.Event;

public interface EventsSink {

   void onEventOpened(Event event);

   void onEventSelected(Event event);

   void showToast(String message);
}
