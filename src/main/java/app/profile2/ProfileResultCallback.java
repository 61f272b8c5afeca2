/*
 * Converts a parsed ProfileRequest into one of two outcomes: a User for onSuccess, or the
 * request's message for onError.
 */
package app.profile2;

import app.model.ProfileRequest;
import app.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileResultCallback extends Lambda<Unit> implements Function1<ProfileRequest, Unit> {

    private final Function1<? super String, Unit> onError;
    private final Function1<? super User, Unit> onSuccess;

    public ProfileResultCallback(final Function1<? super String, Unit> onError, final Function1<? super User, Unit> onSuccess) {
        super(1);
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    /**
     * For example, result true with a user calls onSuccess(user). Result true with no user, or
     * result false, calls onError with the message, and exactly one callback runs per invocation.
     */
    @Override
    public Unit invoke(final ProfileRequest profileRequest) {
        // A successful result with a null user is reported through the error callback, so the
        // caller always gets an answer.
        if (profileRequest.getResult()) {
            final User user = profileRequest.getUser();
            if (user != null) {
                onSuccess.invoke(user);
            } else {
                onError.invoke(profileRequest.getMessage());
            }
        } else {
            onError.invoke(profileRequest.getMessage());
        }
        return Unit.INSTANCE;
    }
}
