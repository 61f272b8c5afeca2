/*
 * Runs the promo screen: it pulls data through an advertisement data source, pushes the results to
 * an attached view and passes navigation requests to a navigator. attachView sets the view
 * reference and detachView clears it. Each callback checks the reference when it fires, so answers
 * that arrive after detaching are dropped. loadCount loads the list only when the count is above
 * zero; otherwise, and on error, the view is told to hide the advertisements.
 */
package events;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.model.Commercial;
import app.model.Event;

import org.jetbrains.annotations.NotNull;

public final class PromoPresenterImpl implements PromoPresenter {
    @NotNull
    public final AdvertisementDataSource dataSource;
    @NotNull
    public final PromoNavigator navigator;
    /**
     * LoadedAdvertisementsCallback and LoadErrorCallback read this field directly, so it must stay
     * visible within the package.
     */
    public PromoView view;

    public PromoPresenterImpl(@NotNull AdvertisementDataSource dataSource, @NotNull PromoNavigator navigator) {
        this.dataSource = dataSource;
        this.navigator = navigator;
    }

    @Override // events.PromoPresenter
    public void attachView(@NotNull PromoView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    @Override // events.PromoPresenter
    public void detachView() {
        this.view = null;
    }

    @Override // events.PromoPresenter
    public void onBack() {
        this.navigator.navigateBack();
    }

    @Override // events.PromoPresenter
    public void onEventsClicked() {
        this.navigator.navigateToEvents();
    }

    @Override // events.PromoPresenter
    public void refresh() {
        this.dataSource.refreshStatus();
        PromoView promoView = this.view;
        // showEmpty is called as soon as refreshStatus returns, not when any reload finishes.
        if (promoView != null) {
            promoView.showEmpty();
        }
    }

    @Override // events.PromoPresenter
    public void loadCount() {
        this.dataSource.countAdvertisements(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer num) {
                // Unboxes the count, so a null Integer throws NullPointerException here.
                return invoke(num.intValue());
            }

            public final Unit invoke(int i) {
                // Example: a count of 3 starts loadAdvertisements, while 0 or a negative count
                // hides the advertisements without sending a request.
                if (i > 0) {
                    PromoPresenterImpl.this.loadAdvertisements();
                    return Unit.INSTANCE;
                }
                PromoView promoView = PromoPresenterImpl.this.view;
                if (promoView != null) {
                    promoView.showAdvertisements(false, CollectionsKt.emptyList());
                    return Unit.INSTANCE;
                }
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PromoView promoView = PromoPresenterImpl.this.view;
                if (promoView != null) {
                    promoView.showAdvertisements(false, CollectionsKt.emptyList());
                    return Unit.INSTANCE;
                }
                return null;
            }
        });
    }

    @Override // events.PromoPresenter
    public void loadAdvertisements() {
        this.dataSource.loadAdvertisements(new LoadedAdvertisementsCallback(this), new LoadErrorCallback(this));
    }

    @Override // events.PromoPresenter
    public void applyPromo(@NotNull String promo) {
        Intrinsics.checkNotNullParameter(promo, "promo");
        PromoView promoView = this.view;
        if (promoView != null) {
            // Progress is shown before the request and hidden in both callbacks, each of which
            // then shows its outcome.
            promoView.showProgress();
        }
        this.dataSource.redeemPromo(promo, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PromoView promoView2 = PromoPresenterImpl.this.view;
                if (promoView2 != null) {
                    promoView2.hideProgress();
                }
                PromoView promoView3 = PromoPresenterImpl.this.view;
                if (promoView3 != null) {
                    promoView3.showPromoSuccess();
                }
                return Unit.INSTANCE;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String message) {
                PromoView promoView2 = PromoPresenterImpl.this.view;
                if (promoView2 != null) {
                    promoView2.hideProgress();
                }
                PromoView promoView3 = PromoPresenterImpl.this.view;
                if (promoView3 != null) {
                    // The error message goes to showMessage with a null second value.
                    promoView3.showMessage(message, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override // events.PromoPresenter
    public void openDetail(final Commercial event) {
        // The commercial is passed on unchanged, and unlike applyPromo this method does no null
        // check on its argument.
        this.navigator.navigateToEvent(event);
    }

    @Override // events.PromoPresenter
    public void openAdvertisement(final Event advertisement) {
        this.navigator.navigateToAdvertisement(advertisement);
    }

    @Override // events.PromoPresenter
    public void showError(final String title, final String url) {
        // Nothing is shown on the view here; the title and URL go to the navigator's web page
        // navigation.
        this.navigator.navigateToWeb(title, url);
    }

    /**
     * Both the add button and the enter-code button open the promo code screen, where a code adds
     * the organization's events.
     */
    @Override // events.PromoPresenter
    public void addOrganization() {
        this.navigator.openPromo();
    }

    @Override // events.PromoPresenter
    public void enterCodeClick() {
        this.navigator.openPromo();
    }
}
