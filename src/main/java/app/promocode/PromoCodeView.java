/*
 * Screen operations the promo code presenter drives: showing the list, success, loading and
 * errors, and closing a dialog.
 */
package app.promocode;

import java.util.List;

import app.model.Promocode;

public interface PromoCodeView {

    void showPromoCodes(List<Promocode> promocodes);

    void showAddSuccess();

    void showLoading();

    void hideLoading();

    void showError(String message);

    void closeDialog();

}
