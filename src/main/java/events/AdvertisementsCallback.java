/*
 * Adapts the server's advertisements response to the plain list success callback given to
 * loadAdvertisements, by unwrapping the response object and passing its list on.
 */
package events;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.model.Advertisement;
import app.model.AdvertisementsResponse;

public final class AdvertisementsCallback extends Lambda implements Function1 {
    public final Function1<List<Advertisement>, Unit> $success;

    public AdvertisementsCallback(Function1<? super List<Advertisement>, Unit> function1) {
        super(1);
        // The casts only change the declared generic type, so the same function object is kept.
        this.$success = (Function1<List<Advertisement>, Unit>) (Function1) function1;
    }

    @Override // Function1
    public Object invoke(Object obj) {
        // The server's answer carries the advertisements in its ads list.
        invoke(((AdvertisementsResponse) obj).ads);
        return Unit.INSTANCE;
    }

    public final void invoke(List<Advertisement> it) {
        // A null ads list fails here with Kotlin's null-parameter exception, so success only
        // receives a non-null list.
        Intrinsics.checkNotNullParameter(it, "it");
        this.$success.invoke(it);
    }
}
