/*
 * Success callback that takes a message string. It shows the message through onErrorMessage, posts
 * accountAccepted = true, then posts the plain closed result, and dismisses the dialog last.
 */
package ui.account;

import kotlin.Pair;
import kotlin.Unit;

import androidx.core.os.BundleKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class AccountSelectedHandler extends Lambda implements Function1 {

   public final AccountScreenPresenter presenter;

   public AccountSelectedHandler(AccountScreenPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final void invoke(String it) {
      String message = it;
      AccountListener listener = presenter.listener;
      if (listener != null) {
         listener.onErrorMessage(message);
      }

      // The listener is read again before the second send. When none is set, both sends are
      // skipped, but the dialog still closes.
      listener = presenter.listener;
      if (listener != null) {
         Pair[] results = new Pair[]{new Pair("accountAccepted", true)};
         listener.onFragmentResult("accountRequestKey", BundleKt.bundleOf(results));
      }

      presenter.notifyScreenClosed();
      presenter.closer.dismiss();
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((String) o);
      return Unit.INSTANCE;
   }
}
