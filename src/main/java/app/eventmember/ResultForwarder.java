/*
 * Delivers the Event loaded by fetchUser to the presenter's listener through onUserLoaded. The
 * listener is read on each call, so with none attached the result is dropped.
 */
package app.eventmember;

import app.model.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultForwarder extends Lambda implements Function1 {

    public final EventPresenter presenter;

    public ResultForwarder(EventPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p_) {
        final ResultListener c_;
        if (null != (c_ = this.presenter.listener)) {
            c_.onUserLoaded((Event) p_);
        }
        return Unit.INSTANCE;
    }
}
