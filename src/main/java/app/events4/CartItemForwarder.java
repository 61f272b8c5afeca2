/*
 * Success callback that checks the NewsRequest is non-null, hands it to the wrapped onSuccess
 * handler, then asks the shared BottomNavController instance to select a tab on the UI thread
 * using the request's newsForRead value.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.NewsRequest;
import kotlin.Unit;

public final class CartItemForwarder extends Lambda<Unit> implements Function1<NewsRequest, Unit> {
    public final Function1<NewsRequest, Unit> $onSuccess;

    public CartItemForwarder(Function1<? super NewsRequest, Unit> onSuccess) {
        super(1);
        this.$onSuccess = (Function1<NewsRequest, Unit>) onSuccess;
    }

    @Override
    public final Unit invoke(NewsRequest newsRequest) {
        NewsRequest it = newsRequest;
        Intrinsics.checkNotNullParameter(it, "it");
        this.$onSuccess.invoke(it);
        // Runs only after onSuccess returns, so the caller's handler sees the request before the
        // tab switch is requested.
        BottomNavController.Companion.getInstance().selectTabOnUiThread(it.newsForRead);
        return Unit.INSTANCE;
    }
}
