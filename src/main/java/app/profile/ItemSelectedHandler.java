/*
 * Kotlin Function1 lambda that saves the selected user's imageUrl into AuthSession.token and
 * forwards the user to the session listener when one is set.
 */
package app.profile;

import app.model.User;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ItemSelectedHandler extends Lambda implements Function1 {
    public final AuthSession owner;

    @Override
    public final Object invoke(Object it) {
        // Throws on a non-User argument, and the check throws on null, before any state is
        // changed.
        User it2 = (User) it;
        Intrinsics.checkNotNullParameter(it2, "it");
        AuthSession owner = this.owner;
        owner.token = it2.imageUrl;
        SessionListener listener = owner.listener;
        if (listener != null) {
            listener.onItemSelected(it2);
        }
        return Unit.INSTANCE;
    }

    public ItemSelectedHandler(AuthSession ownerPresenter) {
        // Arity 1 matches the Function1 contract.
        super(1);
        this.owner = ownerPresenter;
    }
}
