/*
 * Error callback for loading advertisements. It ignores the message string and tells a
 * still-attached promo view to show no advertisements, passing false with an empty list. It does
 * nothing once the view is detached.
 */
package events;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;

public final class LoadErrorCallback extends Lambda implements Function1 {
    public final PromoPresenterImpl presenter;

    public LoadErrorCallback(PromoPresenterImpl promoPresenterImpl) {
        super(1);
        this.presenter = promoPresenterImpl;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        String it = (String) obj;
        PromoView promoView = this.presenter.view;
        if (promoView != null) {
            promoView.showAdvertisements(false, CollectionsKt.emptyList());
        }
        return Unit.INSTANCE;
    }
}
