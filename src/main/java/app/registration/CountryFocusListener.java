/*
 * Opens the country suggestions as soon as the country field gains focus, so the list is visible
 * without any typing.
 */
package app.registration;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.sylatia.youevents.R;

public final class CountryFocusListener implements View.OnFocusChangeListener {
    public final RegionFragment owner;

    public CountryFocusListener(RegionFragment regionFragment) {
        this.owner = regionFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        RegionFragment regionFragment = this.owner;
        RegionFragment.Companion companion = RegionFragment.Companion;
        // Losing focus takes no action here.
        if (hasFocus) {
            ((AutoCompleteTextView) regionFragment.findCachedView(R.id.countryET)).showDropDown();
        }
    }
}
