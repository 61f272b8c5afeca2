/*
 * One focus listener serves two screens, and the kind passed at construction decides which. Kind 0
 * serves the country field of the profile edit fragment; any other kind serves the region field of
 * the region fragment. When the field gains focus, its suggestion dropdown opens at once, before
 * anything is typed. Losing focus does nothing.
 */
package app.profile2;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.sylatia.youevents.R;
import app.dialogs.BaseDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import app.registration.RegionFragment;

public final class DropdownFocusListener implements View.OnFocusChangeListener {

    // 0: country field of the profile screen, anything else: region field of the region screen
    public final int kind;
    /**
     * The owner is held as the common base type and cast in onFocusChange, so kind must match the
     * owner's real class or the cast throws ClassCastException.
     */
    public final BaseDialogFragment owner;

    public DropdownFocusListener(BaseDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (kind) {
            case 0:
                ProfileEditFragment fragment = (ProfileEditFragment) owner;

                ProfileEditFragment.Factory factory = ProfileEditFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (hasFocus) {
                    ((AutoCompleteTextView) fragment.findViewCached(R.id.countryET)).showDropDown();
                }
                break;
            // Every kind other than 0 ends up here.
            default:
                RegionFragment rfragment = (RegionFragment) owner;

                RegionFragment.Companion rfactory = RegionFragment.Companion;
                Intrinsics.checkNotNullParameter(rfragment, "this$0");
                if (hasFocus) {
                    ((AutoCompleteTextView) rfragment.findCachedView(R.id.regionET)).showDropDown();
                }
                break;
        }

    }
}
