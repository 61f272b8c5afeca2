/*
 * Click handler bound to a ProfileEditFragment in which the action code picks the effect. Code 0
 * asks the fragment's presenter to go back, and any other value opens the dropdown of the region
 * field.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.sylatia.youevents.R;

public final class FragmentClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final ProfileEditFragment fragment;

    @Override
    public final void onClick(View view) {
        // checkNotNullParameter throws if the listener was built with a null fragment, so both
        // branches fail before touching it.
        switch (action) {
            case 0: {
                ProfileEditFragment fragment = this.fragment;
                ProfileEditFragment.Factory companion = ProfileEditFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getPresenter().goBack();
                return;
            }
            default: {
                ProfileEditFragment fragment = this.fragment;
                ProfileEditFragment.Factory companion = ProfileEditFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((AutoCompleteTextView) fragment.findCachedViewById(R.id.regionET)).showDropDown();
                return;
            }
        }
    }

    public FragmentClickListener(ProfileEditFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
