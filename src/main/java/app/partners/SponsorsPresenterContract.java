/*
 * Operations a sponsors screen calls on its presenter, attaching before loading and detaching when
 * its view goes away.
 */
package app.partners;

public interface SponsorsPresenterContract {
    void attach(SponsorsView view);

    void detach();

    void loadSponsors(int eventId);

    void openLink(String url);

    void refresh();
}
