/*
 * Connects the sponsors screen to URL building and navigation. loadSponsors asks urlSource for the
 * event's sponsors URL and passes it to the attached view. openLink expands a relative link and
 * hands it to linkView, and refresh closes the screen through linkView.dismiss. The view is held
 * only between attach and detach. A load made while detached, or one whose URL is null, does
 * nothing and is not retried.
 */
package app.partners;

import kotlin.jvm.internal.Intrinsics;

public final class SponsorsPresenter implements SponsorsPresenterContract {
    public final SponsorsActions linkView;
    public final SponsorUrlProvider urlSource;
    public SponsorsView view;

    public SponsorsPresenter(SponsorUrlProvider urlSource, SponsorsActions navigator) {
        this.urlSource = urlSource;
        this.linkView = navigator;
    }

    @Override
    public final void loadSponsors(int eventId) {
        String buildSponsorsUrl = this.urlSource.buildSponsorsUrl(eventId);
        if (buildSponsorsUrl != null) {
            SponsorsView sponsorsView = this.view;
            if (sponsorsView != null) {
                sponsorsView.showSponsors(buildSponsorsUrl);
            }
        }
    }

    @Override
    public final void openLink(String linkUrl) {
        Intrinsics.checkNotNullParameter(linkUrl, "linkUrl");
        String buildAbsoluteUrl = this.urlSource.buildAbsoluteUrl(linkUrl);
        if (buildAbsoluteUrl != null) {
            this.linkView.openUrl(buildAbsoluteUrl);
        }
    }

    @Override
    public final void detach() {
        this.view = null;
    }

    @Override
    public final void attach(SponsorsView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    @Override
    public final void refresh() {
        this.linkView.dismiss();
    }
}
