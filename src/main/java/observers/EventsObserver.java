/*
 * A LiveData observer of the current Event. On each non-null change it asks a token-scoped
 * EventRepository to fetch one section and pass the outcome to the stored callbacks.
 */
package observers;

import androidx.lifecycle.Observer;

import app.events4.EventRepository;
import app.model.Event;
import app.model.Section;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps one section of the current event fresh: every time the event data of the repository
 * changes, that section is fetched again for the new event and handed to onSuccess, or the error
 * to onFailure. kind tells the observers of this shape apart; the section screen uses 1.
 */
public final class EventsObserver implements Observer<Event> {
    public final String token;
    /**
     * The section to fetch; the same id is requested again for every new event.
     */
    public final int sectionId;
    public final Function1<? super Section, Unit> onSuccess;
    public final Function1<? super String, Unit> onFailure;
    /**
     * Only stored; onChanged never reads it.
     */
    public final int kind;

    public EventsObserver(String token, int sectionId, Function1<? super Section, Unit> onSuccess, Function1<? super String, Unit> onFailure, int kind) {
        this.token = token;
        this.sectionId = sectionId;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.kind = kind;
    }

    @Override
    public void onChanged(Event event) {
        // Nothing is loaded before the event itself has arrived.
        if (event != null) {
            // The repository is looked up from the token on each change, then fetches this section
            // for the new event's id.
            EventRepository.Companion.forToken(this.token).fetchEventSection(event.eventId, this.sectionId, this.onSuccess, this.onFailure);
        }
    }
}
