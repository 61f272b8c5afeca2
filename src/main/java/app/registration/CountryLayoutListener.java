/*
 * One-shot layout listener for RegionFragment: on the first global layout it unregisters itself
 * and passes the measured width of the countryCode spinner to setPhonePaddingForWidth.
 */
package app.registration;

import android.view.View;
import android.view.ViewTreeObserver;

import com.sylatia.youevents.R;
import com.sylatia.youevents.adapters.DynamicWidthSpinner;

public final class CountryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RegionFragment owner;

    public CountryLayoutListener(RegionFragment regionFragment) {
        this.owner = regionFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        RegionFragment regionFragment = this.owner;
        int countryCodeId = R.id.countryCode;
        View view = (DynamicWidthSpinner) regionFragment.findCachedView(countryCodeId);
        // Removing itself first stops later layout passes from running this again. The width is
        // read inside the layout callback because before layout getWidth returns 0.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RegionFragment regionFragment2 = this.owner;
        View view2 = (DynamicWidthSpinner) regionFragment2.findCachedView(countryCodeId);
        RegionFragment.setPhonePaddingForWidth(regionFragment2, view2.getWidth());
    }
}
