/*
 * Failure callback that, in this order, ends loading, marks the presenter dismissed, posts the
 * message as the close result and dismisses the dialog. No message gets special handling.
 */
package ui.account;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class AccountFailureHandler extends Lambda implements Function1 {

   public final AccountScreenPresenter presenter;

   public AccountFailureHandler(AccountScreenPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final void invoke(String it) {
      String message = it;
      AccountListener listener = presenter.listener;
      if (listener != null) {
         // onLoadFinished is signalled even on failure so the host's waiting state ends.
         listener.onLoadFinished();
      }

      presenter.dismissed = true;
      AccountScreenPresenter.sendCloseResult(presenter, message);
      // Dismisses only after the result has been handed to the listener.
      presenter.closer.dismiss();
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((String) o);
      return Unit.INSTANCE;
   }
}
