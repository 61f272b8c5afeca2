/*
 * Listens for a checked change in a radio group on the profile edit screen and looks up the
 * checked button by its id in the fragment's root view.
 */
package app.profile2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public RadioCheckListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        ProfileEditFragment fragment = this.fragment;

        ProfileEditFragment.Factory factory = ProfileEditFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireView throws IllegalStateException when the fragment has no view, so this must run
        // while the view exists.
        RadioButton radioButton = (RadioButton) fragment.requireView().findViewById(checkedId);
    }

    public final ProfileEditFragment fragment;
}
