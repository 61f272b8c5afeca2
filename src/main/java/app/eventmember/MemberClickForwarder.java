/*
 * Function that passes the ChatData it receives straight to the presenter's view through
 * showEvent. It reads the presenter's final view field without a null check.
 */
package app.eventmember;

import app.model.ChatData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MemberClickForwarder extends Lambda implements Function1 {

    public final EventPresenter presenter;

    public MemberClickForwarder(EventPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p_) {
        this.presenter.view.showEvent((ChatData) p_);
        return Unit.INSTANCE;
    }
}
