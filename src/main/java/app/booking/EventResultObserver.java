/*
 * LiveData observer that reruns a load each time its source emits a non-null value, with kind
 * choosing the owner type and the call made. kind 0 casts owner to EventRepositoryImpl and calls
 * requestEvent. kind 1 casts it to SectionActions and calls loadChatStatus. Any other value uses
 * the webinar EventRepository's requestEvent. observeEvent creates it with kind 0 on the chat
 * connection state.
 */
package app.booking;

import androidx.lifecycle.Observer;

import app.section.SectionActions;

import kotlin.jvm.functions.Function1;

public final class EventResultObserver implements Observer {
    public final Object owner;

    public final int eventId;
    public final Function1 success;
    public final Function1 failure;
    public final int kind;

    @Override
    public void onChanged(Object data) {
        switch(kind) {
            case 0: {
                final EventRepositoryImpl repository = (EventRepositoryImpl) this.owner;
                int eventId = this.eventId;
                final Function1 success = this.success;
                final Function1 failure = this.failure;

                final Boolean result = (Boolean) data;
                // Only nullness is checked, so a false value triggers the request just as true
                // does.
                if (result != null) {
                    repository.requestEvent(eventId, success, failure);
                }
                break;
            }
            case 1: {
                final SectionActions actions = (SectionActions) this.owner;
                int eventId = this.eventId;
                final Function1 success = this.success;
                final Function1 failure = this.failure;

                // kind 1 casts emissions to Integer, so its source must emit integers rather than
                // the Booleans the other branches expect.
                final Integer value = (Integer) data;
                if (value != null) {
                    actions.loadChatStatus(eventId, success, failure);
                }
                break;
            }
            default: {
                final app.webinar.EventRepository repository = (app.webinar.EventRepository) this.owner;
                int eventId = this.eventId;
                final Function1 success = this.success;
                final Function1 failure = this.failure;

                final Boolean result = (Boolean) data;
                if (result != null) {
                    repository.requestEvent(eventId, success, failure);
                }
                break;
            }
        }
    }

    /**
     * Parameter names are shifted: user becomes the owner, event the id, result and response the
     * success and failure functions, and message the kind.
     */
    public EventResultObserver(Object user, int event, Function1 result, Function1 response, int message) {
        super();
        this.owner = user;
        this.eventId = event;
        this.success = result;
        this.failure = response;
        this.kind = message;
    }
}
