/*
 * Runs when a code is confirmed in a ConfirmationDialogFragment. It replaces the dialog's snackbar
 * with an "approved" message and posts a fragment result under "requestKey". That result's
 * requestCode is "confirmationDialog" for a digit-only value and "confirmationDialogEmail"
 * otherwise. It then shows the snackbar and dismisses the dialog. Nothing happens when the
 * fragment has no context, as after it is detached.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;

public final class ConfirmedAction extends Lambda<Unit> implements Function0<Unit> {
   public final ConfirmationDialogFragment dialog;
   public ConfirmedAction(ConfirmationDialogFragment dialog) {
      super(0);
      this.dialog = dialog;
   }

   @Override
   public final Unit invoke() {
      Context fragmentContext = this.dialog.getContext();
      if (fragmentContext != null) {
         Context context = fragmentContext;
         ConfirmationDialogFragment confDialog = this.dialog;
         BaseTransientBottomBar snack = confDialog.snackbar;
         // The previous message is dismissed first so two snackbars never stack.
         if (snack != null) {
            snack.dismiss();
         }

         String appeal = confDialog.phone;
         if (appeal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("phone");
         }

         if (TextUtils.isDigitsOnly((CharSequence)appeal)) {
            confDialog.snackbar = MessageUtilsKt.createLongSnackbarText(context, confDialog.getString(R.string.your_phone_approved));
            Pair phoneResult = new Pair<>("requestCode",
                    "confirmationDialog");
            // setFragmentResult hands the bundle to a listener registered for "requestKey" on the
            // same FragmentManager, which can tell phone from e-mail by the requestCode string.
            androidx.fragment.app.FragmentKt.setFragmentResult(confDialog, "requestKey", androidx.core.os.BundleKt.bundleOf(new Pair[]{phoneResult}));
         } else {
            confDialog.snackbar = MessageUtilsKt.createLongSnackbarText(context, confDialog.getString(R.string.your_email_approved));
            Pair emailResult = new Pair<>("requestCode",
                    "confirmationDialogEmail");
            androidx.fragment.app.FragmentKt.setFragmentResult(confDialog, "requestKey", androidx.core.os.BundleKt.bundleOf(new Pair[]{emailResult}));
         }

         snack = confDialog.snackbar;
         // The snackbar was just assigned, so the check only guards against createLongSnackbarText
         // returning null.
         Intrinsics.checkNotNull(snack);
         snack.show();
         confDialog.dismiss();
      }

      return Unit.INSTANCE;
   }
}
