/*
 * Listens for checked-state changes on a compound button of FileMenuFragment; it reads neither the
 * button nor isChecked and changes no state.
 */
package app.filemenu;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class OnlyParticipantsListener implements CompoundButton.OnCheckedChangeListener {

  public final FileMenuFragment fragment;

  // Only verifies that the presenter has been set.
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // A change that arrives before the presenter is assigned throws
    // UninitializedPropertyAccessException.
    if (fragment.presenter == null) Intrinsics.throwUninitializedPropertyAccessException("presenter");
  }

  public OnlyParticipantsListener(FileMenuFragment fragment) {
    this.fragment = fragment;
  }
}
