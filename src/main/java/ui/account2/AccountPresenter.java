/*
 * Holds the state of an account-status confirmation: the account being changed, the optional
 * reason, the approval choice and the view.
 */
package ui.account2;

import kotlin.Pair;
import app.model.Account;

public final class AccountPresenter {
   public final Dismissible dialogHost;
   public final AccountResolver resolver;
   public AccountView view;
   public Account changeEvent;
   public String statusReason;
   public boolean approved;
   public int pendingId;

   public AccountPresenter(Dismissible dialogHost, AccountResolver resolver) {
      this.dialogHost = dialogHost;
      this.resolver = resolver;
      this.pendingId = -1;
      this.approved = true;
   }

   public final void sendResult(Account request)
   {
      AccountView view = this.view;
      if (view != null) {
         // Nothing is sent while view is null; otherwise the Account goes under accountChangedKey
         // with the request key confirmRequestKey.
         view.setFragmentResult("confirmRequestKey", androidx.core.os.BundleKt.bundleOf(new Pair<>("accountChangedKey", request)));
      }
   }
}
