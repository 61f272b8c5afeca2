/*
 * Source of sponsor page and link URLs for SponsorsPresenter, which treats null as nothing to
 * open.
 */
package app.partners;

public interface SponsorUrlProvider {
    String buildAbsoluteUrl(String relativeUrl);

    String buildSponsorsUrl(int eventId);
}
