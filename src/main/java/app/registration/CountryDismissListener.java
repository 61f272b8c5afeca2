/*
 * When the country dropdown of a RegionFragment closes, this listener calls setupRegionField on
 * that fragment, so the region field is set up again after every dismissal.
 */
package app.registration;

import android.widget.AutoCompleteTextView;

public final class CountryDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final RegionFragment owner;

    public CountryDismissListener(RegionFragment regionFragment) {
        this.owner = regionFragment;
    }

    @Override // android.widget.AutoCompleteTextView.OnDismissListener
    public final void onDismiss() {
        RegionFragment regionFragment = this.owner;
        RegionFragment.Companion companion = RegionFragment.Companion;
        regionFragment.setupRegionField();
    }
}
