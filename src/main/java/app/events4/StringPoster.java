/*
 * Wraps a string in a new EventsRequest and posts it to the EventRepository's user events.
 */
package app.events4;

import app.model.EventsRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringPoster extends Lambda<Unit> implements Function1<Object, Unit> {
    public final EventRepository $viewModel;

    public StringPoster(EventRepository eventRepository) {
        super(1);
        this.$viewModel = eventRepository;
    }

    @Override
    public final Unit invoke(Object obj) {
        String str = (String) obj;
        // The string is passed straight in, with 28 as the second constructor argument.
        this.$viewModel.getUserEvents().postValue(new EventsRequest(str, 28));
        return Unit.INSTANCE;
    }
}
