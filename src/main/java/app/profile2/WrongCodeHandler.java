package app.profile2;

import android.content.Context;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;

public final class WrongCodeHandler extends qi.i_2 implements pi.l_2 {
   public final ConfirmationDialogFragment dialog;
   public WrongCodeHandler(ConfirmationDialogFragment dialog) {
      super(1);
      this.dialog = dialog;
   }

   @Override
   public Object invoke(Object message) {
      return this.invoke((String)message);
   }

   public ei.k_2 invoke( String message) {
      String it = message;
      ConfirmationDialogFragment confDialog = this.dialog;
      Context fragmentContext = confDialog.N2();
      if (fragmentContext != null) {
         Context context = fragmentContext;
         ConfirmationDialogFragment appeal = confDialog;
         BaseTransientBottomBar bar = appeal.snackbar;
         if (bar != null) {
            // Any earlier snackbar is dismissed before the wrong-code message is shown; the
            // incoming message text itself is ignored.
            bar.b(3);
         }

         appeal.snackbar = MessageUtilsKt.createLongSnackbarText(context, appeal.Z1(R.string.wrong_code));
         bar = appeal.snackbar;
         a4.f_2.j(bar);
         bar.o();
      }

      return ei.k_2.a;
   }
}
