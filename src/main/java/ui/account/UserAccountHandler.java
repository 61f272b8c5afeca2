/*
 * Completion callback for a loaded account. It ends the loading state, then passes the user and
 * its first check-in to the listener.
 */
package ui.account;

import app.model.User;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.jvm.internal.Lambda;

public final class UserAccountHandler extends Lambda implements Function2 {

   public final AccountScreenPresenter presenter;

   public UserAccountHandler(AccountScreenPresenter presenter) {
      super(2);
      this.presenter = presenter;
   }

   public final void invoke(User user, List checkins) {
      // A null user throws here, before any listener call.
      Intrinsics.checkNotNullParameter(user, "user");
      AccountListener listener = presenter.listener;
      if (listener != null) {
         listener.onLoadFinished();
      }

      listener = presenter.listener;
      if (listener != null) {
         // Only the first entry is forwarded: ["a", "b"] gives "a", while a null or empty list
         // gives null.
         String firstCheckIn = checkins != null && !checkins.isEmpty() ? (String) checkins.get(0) : null;
         listener.onUserAccepted(user, firstCheckIn);
      }

   }

   @Override
   public Object invoke(Object o, Object o1) {
      this.invoke((User) o, (List) o1);
      return Unit.INSTANCE;
   }
}
