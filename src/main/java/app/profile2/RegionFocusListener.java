/*
 * Opens the suggestion dropdown of the profile edit fragment's region field as soon as the field
 * gains focus, so choices appear before anything is typed.
 */
package app.profile2;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;

public final class RegionFocusListener implements View.OnFocusChangeListener {
    public RegionFocusListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        ProfileEditFragment fragment = this.fragment;

        ProfileEditFragment.Factory factory = ProfileEditFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Losing focus does nothing here.
        if (hasFocus) {
            ((AutoCompleteTextView) fragment.findViewCached(R.id.regionET)).showDropDown();
        }
    }

    public final ProfileEditFragment fragment;
}
