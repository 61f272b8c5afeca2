package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;

public final class WrongCodeHandler extends Lambda implements Function1 {
   public final ConfirmationDialogFragment dialog;
   public WrongCodeHandler(ConfirmationDialogFragment dialog) {
      super(1);
      this.dialog = dialog;
   }

   @Override
   public Object invoke(Object message) {
      return this.invoke((String)message);
   }

   public Unit invoke( String message) {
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
         Intrinsics.checkNotNull(bar);
         bar.o();
      }

      return Unit.INSTANCE;
   }
}
