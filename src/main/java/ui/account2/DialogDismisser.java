/*
 * Adapts a DialogFragment to Dismissible, so presenters can close the dialog through dismiss
 * without knowing its type.
 */
package ui.account2;

import androidx.fragment.app.DialogFragment;

public final class DialogDismisser implements Dismissible {

   public final DialogFragment dialog;


   public DialogDismisser(DialogFragment dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void dismiss() {
      this.dialog.dismiss();
   }
}
