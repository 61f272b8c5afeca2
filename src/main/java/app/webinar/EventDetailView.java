/*
 * Contract for a view of one event: it holds the current event through a getter and setter and
 * renders details, errors, attendee state and confirmation prompts.
 */
package app.webinar;

import app.core.UiState;
import app.model.Event;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface EventDetailView {
    Event getEvent();

    void setEvent(Event eventx);

    void showDetails();
    void showError(String message);
    void clearEvent();
    void showAttendees(UiState success);

    void confirmAction(String message, Function0<Unit> action);

    void dismiss();
    void applyEvent(Event event);
}
