/*
 * Success callback for loading advertisements that decides, on the presenter's current promo view,
 * between showing the list and hiding the advertisements area.
 */
package events;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadedAdvertisementsCallback extends Lambda implements Function1 {
    public final PromoPresenterImpl presenter;

    public LoadedAdvertisementsCallback(PromoPresenterImpl promoPresenterImpl) {
        super(1);
        this.presenter = promoPresenterImpl;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        List it = (List) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // Example: a list of three items is shown with status true. An empty list becomes status
        // false with an empty list, the same as the error path.
        if (!it.isEmpty()) {
            PromoView promoView = this.presenter.view;
            if (promoView != null) {
                promoView.showAdvertisements(true, it);
                return Unit.INSTANCE;
            }
            // With no view attached this returns null, and the caller drops the result.
            return null;
        }
        PromoView promoView2 = this.presenter.view;
        if (promoView2 != null) {
            promoView2.showAdvertisements(false, CollectionsKt.emptyList());
            return Unit.INSTANCE;
        }
        return null;
    }
}
