package ui.account2;

import androidx.fragment.app.l_2;

/**
 * Adapts a dialog fragment to Dismissible.
 */
public final class DialogDismisser implements Dismissible {

   public final l_2 dialog;


   public DialogDismisser(l_2 dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void dismiss() {
      this.dialog.S3();
   }
}
