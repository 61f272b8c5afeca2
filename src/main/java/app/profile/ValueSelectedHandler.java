/*
 * Kotlin Function2 lambda that casts its two arguments to String and Integer and passes them to
 * AuthSession's listener, doing nothing while no listener is set.
 */
package app.profile;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ValueSelectedHandler extends Lambda implements Function2 {
    public final AuthSession owner;

    @Override
    public final Object invoke(Object p0, Object p1) {
        String option = (String) p0;
        // Either value may be null, and it is forwarded as it is.
        Integer filterType = (Integer) p1;
        SessionListener listener = owner.listener;
        if (listener != null) {
            listener.onPairSelected(option, filterType);
        }
        return Unit.INSTANCE;
    }

    public ValueSelectedHandler(AuthSession ownerPresenter) {
        // Arity 2 matches the Function2 contract.
        super(2);
        this.owner = ownerPresenter;
    }
}
