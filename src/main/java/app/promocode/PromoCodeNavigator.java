/*
 * Navigation for promo code screens: opening one for an event, or going back.
 */
package app.promocode;

import app.model.Event;

public interface PromoCodeNavigator {

    void navigateToPromoCode(Event selectedItem);

    void goBack();

}
