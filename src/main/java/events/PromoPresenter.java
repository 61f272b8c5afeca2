/*
 * Actions the promo screen's presenter offers its view: attaching and detaching, loading the count
 * and the advertisements, redeeming a code, and navigation requests.
 */
package events;

import app.model.Commercial;
import app.model.Event;

public interface PromoPresenter {
    void loadAdvertisements();
    void applyPromo(String promo);
    void attachView(PromoView view);
    void detachView();
    void onBack();
    void onEventsClicked();
    void refresh();
    void loadCount();
    void openDetail(Commercial event);
    void openAdvertisement(Event advertisement);
    void showError(String title, String url);
    void addOrganization();
    void enterCodeClick();
}
