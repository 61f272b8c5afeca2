/*
 * Adapts a DialogFragment to Dismissible so presenter-side code can close the dialog without
 * depending on the fragment class.
 */
package app.filemenu;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismisser implements Dismissible {

  public final DialogFragment dialog;

  @Override
  public void dismiss() {
    this.dialog.dismiss();
  }

  public DialogDismisser(DialogFragment dialog) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    this.dialog = dialog;
  }
}
