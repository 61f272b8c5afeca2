package app.filemenu;

import androidx.fragment.app.l_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards dismiss to the given dialog, which must not be null.
 */
public final class DialogDismisser implements Dismissible {

  public final l_2 dialog;

  @Override
  public void dismiss() {
    this.dialog.S3();
  }

  public DialogDismisser(l_2 dialog) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    this.dialog = dialog;
  }
}
