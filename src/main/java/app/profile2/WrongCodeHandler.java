/*
 * Handles a wrong confirmation code while the dialog still has a context: it dismisses the current
 * snackbar and shows a long "wrong code" message in its place. The error text it receives is not
 * displayed, and the dialog is not dismissed.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;

public final class WrongCodeHandler extends Lambda<Unit> implements Function1<Object, Unit> {
   public final ConfirmationDialogFragment dialog;
   public WrongCodeHandler(ConfirmationDialogFragment dialog) {
      super(1);
      this.dialog = dialog;
   }

   @Override
   public Unit invoke(Object message) {
      return this.invoke((String)message);
   }

   public Unit invoke( String message) {
      String it = message;
      ConfirmationDialogFragment confDialog = this.dialog;
      Context fragmentContext = confDialog.getContext();
      // Without a context, as after detaching, the call does nothing and just returns Unit.
      if (fragmentContext != null) {
         Context context = fragmentContext;
         ConfirmationDialogFragment appeal = confDialog;
         BaseTransientBottomBar bar = appeal.snackbar;
         // Dismissing the old message first keeps only the newest on screen.
         if (bar != null) {
            bar.dismiss();
         }

         // The field is updated before show so the next handler call, or ConfirmedAction, can
         // dismiss this message.
         appeal.snackbar = MessageUtilsKt.createLongSnackbarText(context, appeal.getString(R.string.wrong_code));
         bar = appeal.snackbar;
         Intrinsics.checkNotNull(bar);
         bar.show();
      }

      return Unit.INSTANCE;
   }
}
