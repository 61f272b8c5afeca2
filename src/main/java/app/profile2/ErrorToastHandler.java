/*
 * Shows the given error text in a short snackbar and re-enables the send-confirm-email button,
 * matching what EmailCodeSentHandler does on success.
 */
package app.profile2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.widget.Button;

import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;

public final class ErrorToastHandler extends Lambda<Unit> implements Function1<Object, Unit> {
   public final ProfileEditFragment view;

   public ErrorToastHandler(ProfileEditFragment view) {
      super(1);
      this.view = view;
   }

   @Override
   public Unit invoke(Object message) {
      // Casts to String; any other type throws ClassCastException.
      return this.invoke((String)message);
   }

   public final Unit invoke( String it) {
      MessageUtilsKt.showShortSnackbarText(this.view.getContext(), it);
      ((Button)this.view.findCachedView(R.id.sendConfirmEmailBtn)).setEnabled(true);
      return Unit.INSTANCE;
   }


}
