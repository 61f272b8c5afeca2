/*
 * Display operations that the promo presenter and its callbacks drive. showAdvertisements pairs a
 * visibility flag with the list to show.
 */
package events;

import java.util.List;

import app.model.Advertisement;

public interface PromoView {
    void showEmpty();
    void showProgress();
    void hideProgress();
    void showPromoSuccess();
    void showMessage(String message, Integer value);
    void showAdvertisements(boolean status, List<Advertisement> list);
}
