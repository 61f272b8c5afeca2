/*
 * Collapses the events screen's advertisement carousel by passing false and an empty list to
 * showAdvertisements. The call is skipped when the fragment's view is already gone.
 */
package app.ads;

import java.util.Collections;

import events.EventsTabFragment;

/**
 * Hides the advertisement carousel of the events screen. It is posted with the delay of the ad
 * on screen, and run at once when the advertisement sheet closes.
 */
public final class HideAdsRunnable implements Runnable {
    public final EventsTabFragment fragment;

    public HideAdsRunnable(EventsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Without a view there is no carousel left to hide.
        if (this.fragment.getView() != null) {
            this.fragment.showAdvertisements(false, Collections.emptyList());
        }
    }
}
