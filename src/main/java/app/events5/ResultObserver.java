package app.events5;

import androidx.lifecycle.Observer;

import app.model.Event;
import app.model.Meeting;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.List;

/**
 * Observes event data for fetchSchedule. For each emitted Event, it makes that event the selected
 * one, then passes its meetings and dates to success.
 */
public final class ResultObserver implements Observer<Event> {
    public final EventPresenter presenter;
    public final Function1<? super String, Unit> failure;
    public final Function3<? super List<Meeting>, ? super String, ? super String, Unit> success;

    public ResultObserver(EventPresenter presenter, Function1<? super String, Unit> failure, Function3<? super List<Meeting>, ? super String, ? super String, Unit> success) {
        this.presenter = presenter;
        this.failure = failure;
        this.success = success;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Event it) {
        EventPresenter eventPresenter = this.presenter;
        Function3<? super List<Meeting>, ? super String, ? super String, Unit> function3 = this.success;
        // Set first, so anything success triggers already targets this event; each later emission
        // moves the selection again.
        eventPresenter.selectedId = it.eventId;
        function3.invoke(it.meetings, it.startDate, it.endDate);
    }
}
