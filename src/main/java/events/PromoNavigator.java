/*
 * Navigation operations the promo screen needs, from going to events, back or to a web page to
 * opening specific screens. PromoPresenterImpl calls only some of them.
 */
package events;

import app.model.Commercial;
import app.model.Event;

public interface PromoNavigator {
    void navigateToEvent(Commercial event);
    void navigateToAdvertisement(Event advertisement);
    void navigateToEvents();
    void navigateBack();
    void navigateToWeb(String title, String url);

    // The screens the navigator opens directly.
    void openProfile();
    void openPromo();
    void openAdvertisement(String advertisementDescription, String advertisementUrl);
    void openEvent(Event event);
    void showCommercial(Commercial commercial);
    void openEventsFilter();
}
