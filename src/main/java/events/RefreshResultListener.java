/*
 * Logs each fragment result for the events tab and asks the presenter to refresh only when the
 * bundle's "statusSwipeRefresh" flag is true. A missing flag counts as false.
 */
package events;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

public final class RefreshResultListener implements FragmentResultListener {
    public final EventsTabFragment fragment;

    public RefreshResultListener(EventsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String t, Bundle bundle) {
        Log.d("requestEvents", "parentFragmentManager");
        if (bundle.getBoolean("statusSwipeRefresh", false)) {
            this.fragment.getPresenter().refresh();
        }
    }
}
