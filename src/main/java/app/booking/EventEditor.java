/*
 * Contract for editing one Event: accessors for the current event, form actions such as validate
 * and resetForm, and askConfirmation, which pairs a message with a callback.
 */
package app.booking;

import app.core.UiState;
import app.model.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface EventEditor {
    Event getEvent();
    void setEvent(Event event);
    void saveEvent();

    void setTitle(String title);
    void setSchedule(UiState state);

    void askConfirmation(String message, final Function0<Unit> callback);

    void validate();
    void resetForm();
    void loadEvent(Event data);

    void cancel();

    /** Ends a pull's refresh. */
    void clearEntries();
}
