/*
 * Adapts a one-argument response callback to a two-argument (user, check-ins) callback by
 * unpacking an AccountRequest, and forwards it only when the request carries a user.
 */
package app.events6;

import app.model.AccountRequest;
import app.model.User;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class AccountWrapper extends Lambda implements Function1 {
    public final Function2<User, List<String>, Unit> callback;

    public AccountWrapper(Function2<? super User, ? super List<String>, Unit> callback) {
        super(1);
        // The double cast through the raw type drops the wildcard bounds, so the stored callback
        // can be invoked with concrete User and list arguments.
        this.callback = (Function2<User, List<String>, Unit>) (Function2) callback;
    }

    @Override
    public final Object invoke(Object data) {
        var accountRequest = (AccountRequest) data;
        var user = accountRequest.user;
        // A response without a user is dropped here, and the callback is not invoked.
        if (user != null) {
            callback.invoke(user, accountRequest.checkIns);
        }
        return Unit.INSTANCE;
    }
}
