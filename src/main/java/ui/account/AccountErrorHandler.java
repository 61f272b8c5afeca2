/*
 * Failure callback for the account screen that compares the message with one fixed server text. On
 * a match it forwards the message and posts the plain closed result. Any other message marks the
 * presenter dismissed and posts the message as the close result. Both paths finish by dismissing
 * the dialog.
 */
package ui.account;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class AccountErrorHandler extends Lambda implements Function1 {

   public final AccountScreenPresenter presenter;

   public AccountErrorHandler(AccountScreenPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final void invoke(String it) {
      String message = it;
      // an existing check-in for the section closes the screen normally
      if (Intrinsics.areEqual(it, "Пользователь уже отмечен на секцию.")){
         AccountListener listener = presenter.listener;
         if (listener != null) {
            listener.onErrorMessage(message);
         }

         presenter.notifyScreenClosed();
      } else {
         presenter.dismissed = true;
         AccountScreenPresenter.sendCloseResult(presenter, message);
      }

      presenter.closer.dismiss();
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((String) o);
      return Unit.INSTANCE;
   }
}
