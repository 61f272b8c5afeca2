package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.EventsRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Pushes a received EventsRequest into the repository's userEvents live data so observers see it.
 */
public final class ResultLiveDataPoster extends Lambda implements Function1 {
    public final EventRepository $viewModel;

    public ResultLiveDataPoster(EventRepository eventRepository) {
        super(1);
        this.$viewModel = eventRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        EventsRequest eventsRequest = (EventsRequest) obj;
        Intrinsics.checkNotNullParameter(eventsRequest, "it");
        ((androidx.lifecycle.r) this.$viewModel.userEvents.getValue()).l(eventsRequest);
        return Unit.INSTANCE;
    }
}
