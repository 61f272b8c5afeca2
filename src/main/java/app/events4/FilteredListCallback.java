/*
 * Unpacks an AdvertisementsResponse for a list callback, passing its ads on only when the
 * response's result flag is true.
 */
package app.events4;

import app.model.Advertisement;
import app.model.AdvertisementsResponse;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilteredListCallback extends Lambda<Unit> implements Function1<AdvertisementsResponse, Unit> {
    public final Function1<List<Advertisement>, Unit> callback;

    public FilteredListCallback(Function1<? super List<Advertisement>, Unit> function1) {
        super(1);
        this.callback = (Function1<List<Advertisement>, Unit>) (Function1) function1;
    }

    @Override
    public final Unit invoke(AdvertisementsResponse it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // With a false flag the callback is not called at all, and nothing here reports the
        // failure, so the response is silently dropped.
        if (it.result) {
            this.callback.invoke(it.ads);
        }
        return Unit.INSTANCE;
    }
}
