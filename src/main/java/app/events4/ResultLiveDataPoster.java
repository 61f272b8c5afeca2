package app.events4;

import a4.f_2;
import app.model.EventsRequest;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Pushes a received EventsRequest into the repository's userEvents live data so observers see it.
 */
public final class ResultLiveDataPoster extends i_2 implements l_2 {
    public final EventRepository $viewModel;

    public ResultLiveDataPoster(EventRepository eventRepository) {
        super(1);
        this.$viewModel = eventRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        EventsRequest eventsRequest = (EventsRequest) obj;
        f_2.m(eventsRequest, "it");
        ((androidx.lifecycle.r) this.$viewModel.userEvents.getValue()).l(eventsRequest);
        return k_2.a;
    }
}
