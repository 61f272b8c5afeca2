package app.events4;

import app.model.EventsRequest;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Wraps a string in a new EventsRequest and pushes it into the repository's userEvents live data.
 */
public final class StringPoster extends i_2 implements l_2 {
    public final EventRepository $viewModel;

    public StringPoster(EventRepository eventRepository) {
        super(1);
        this.$viewModel = eventRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        ((androidx.lifecycle.r) this.$viewModel.userEvents.getValue()).l(new EventsRequest(str, 28));
        return k_2.a;
    }
}
