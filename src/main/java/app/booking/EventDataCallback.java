/*
 * Two-argument callback that ignores its first argument and hands the second, cast to a List, to
 * the fragment's presenter. It calls showEvents first and then hideProgress, so progress is hidden
 * only after the list has been passed on.
 */
package app.booking;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class EventDataCallback extends Lambda implements Function2 {
    public final EventDetailFragment owner;

    public EventDataCallback(EventDetailFragment owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object sheet, Object items) {
        List data = (List) items;
        this.owner.getPresenter().showEvents(data);
        this.owner.getPresenter().hideProgress();
        return Unit.INSTANCE;
    }
}
