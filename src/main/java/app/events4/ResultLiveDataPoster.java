/*
 * Publishes a received EventsRequest into the user-events holder of an EventRepository.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.EventsRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultLiveDataPoster extends Lambda<Unit> implements Function1<Object, Unit> {
    public final EventRepository $viewModel;

    public ResultLiveDataPoster(EventRepository eventRepository) {
        super(1);
        this.$viewModel = eventRepository;
    }

    @Override
    public final Unit invoke(Object obj) {
        EventsRequest eventsRequest = (EventsRequest) obj;
        Intrinsics.checkNotNullParameter(eventsRequest, "it");
        // The request goes in unchanged; StringPoster posts into the same holder with an
        // EventsRequest it builds from a string.
        this.$viewModel.getUserEvents().postValue(eventsRequest);
        return Unit.INSTANCE;
    }
}
