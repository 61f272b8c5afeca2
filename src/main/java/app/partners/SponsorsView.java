/*
 * Receives the built sponsors page URL so the screen can display it.
 */
package app.partners;

public interface SponsorsView {
    void showSponsors(String url);
}
