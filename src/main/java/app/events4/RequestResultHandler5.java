/*
 * Handles a SendRequest reply. On success it posts a new ProfileRequest to the store's profile
 * live data and then calls onSuccess; otherwise it passes the reply's message to onError.
 */
package app.events4;

import app.model.ProfileRequest;
import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RequestResultHandler5 extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ProfileRepository store;
    public final Function0<Unit> onSuccess;
    public final Function1<String, Unit> onError;

    @Override
    public final Unit invoke(Object o) {
        SendRequest event = (SendRequest) o;
        if (event.result) {
            // The post happens before onSuccess is called, and on failure nothing is posted. The
            // ProfileRequest is built from false and two nulls.
            ProfileRepository.profileLiveDataOf(store).postValue(new ProfileRequest(false, null, null, 14));
            onSuccess.invoke();
        } else {
            // The message may be null and is forwarded as is.
            onError.invoke(event.message);
        }
        return Unit.INSTANCE;
    }

    public RequestResultHandler5(ProfileRepository store, Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
        super(1);
        this.store = store;
        this.onSuccess = onSuccess;
        this.onError = (Function1<String, Unit>) onError;
    }
}
