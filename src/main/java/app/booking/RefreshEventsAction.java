/*
 * No-argument action that asks the owning fragment's presenter to refreshView each time it is
 * invoked, returning Unit so it fits a Kotlin function slot.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshEventsAction extends Lambda implements Function0 {
    public final EventDetailFragment owner;

    public RefreshEventsAction(EventDetailFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.owner.getPresenter().refreshView();
        return Unit.INSTANCE;
    }
}
