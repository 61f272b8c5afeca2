/*
 * Presenter contract for promo codes: attaching and detaching the view, navigation, and adding,
 * removing and loading codes.
 */
package app.promocode;

import app.model.Event;

public interface PromoCodePresenter {

    void attachView(PromoCodeView view);

    void detachView();

    void onBackPressed();

    void openPromoCode(Event event);

    void addPromoCode(String promo);

    void removePromoCode(int id);

    void loadPromoCodes();

}
