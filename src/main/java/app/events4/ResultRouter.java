/*
 * Routes a parsed ProfileRequest to one of two callbacks. When its result flag is true, the User
 * it carries goes to onSuccess; otherwise its message goes to onFailure. Exactly one callback runs
 * per call, unless the checks throw.
 */
package app.events4;

import app.model.ProfileRequest;
import app.model.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultRouter extends Lambda implements Function1 {

    public final Function1<User, Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    @Override
    public final Object invoke(Object value) {
        ProfileRequest it = (ProfileRequest) value;
        // A null argument throws before either callback runs.
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.result) {
            final Function1<User, Unit> function1 = this.onSuccess;

            final User user = it.user;
            // A true result with a null user throws here, so onSuccess never receives null.
            Intrinsics.checkNotNull(user);

            function1.invoke(user);
        } else {
            final Function1<String, Unit> function12 = this.onFailure;
            function12.invoke(it.message);
        }
        return Unit.INSTANCE;
    }

    public ResultRouter(final Function1<? super User, Unit> onSuccess, final Function1<? super String, Unit> onFailure) {
        super(1);
        this.onSuccess = (Function1<User, Unit>) onSuccess;
        this.onFailure = (Function1<String, Unit>) onFailure;
    }
}
