/*
 * Sets up the fragment's region field again each time the dropdown closes.
 */
package app.profile2;

import android.widget.AutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public DropdownDismissListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {

        ProfileEditFragment fragment = this.fragment;

        ProfileEditFragment.Factory factory = ProfileEditFragment.Companion;
        // Throws if the fragment reference is null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.setupRegionField();
    }

    public final ProfileEditFragment fragment;
}
