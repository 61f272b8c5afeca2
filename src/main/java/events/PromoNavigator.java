package events;

import app.model.Commercial;
import app.model.Event;

/**
 * Screen transitions that the promo presenter can trigger.
 */
public interface PromoNavigator {
    void navigateToEvent(Commercial event);
    void navigateToAdvertisement(Event advertisement);
    void navigateToEvents();
    void navigateBack();
    void navigateToWeb(String url, String title);
}
