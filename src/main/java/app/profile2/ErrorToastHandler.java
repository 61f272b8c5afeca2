package app.profile2;

import android.widget.Button;

import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;

public final class ErrorToastHandler extends qi.i_2 implements pi.l_2 {
   public final ProfileEditFragment view;

   public ErrorToastHandler(ProfileEditFragment view) {
      super(1);
      this.view = view;
   }

   @Override
   public Object invoke(Object message) {
      return this.invoke((String)message);
   }

   public final ei.k_2 invoke( String it) {
      // Shows the error text and turns the send button back on so the user can try again.
      MessageUtilsKt.showShortSnackbarText(this.view.N2(), it);
      ((Button)this.view.findCachedView(R.id.sendConfirmEmailBtn)).setEnabled(true);
      return ei.k_2.a;
   }


}
