/*
 * Passes an error string from fetchEvent to the presenter's listener as onError, and drops it when
 * no listener is attached.
 */
package app.eventmember;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageForwarder extends Lambda implements Function1 {

    public final EventPresenter presenter;

    public MessageForwarder(EventPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p_) {
        final ResultListener c_;
        if (null != (c_ = this.presenter.listener)) {
            c_.onError((String) p_);
        }
        return Unit.INSTANCE;
    }
}
