/*
 * Success callback for an account status change. It hides the loading state, shows the received
 * message on the presenter's view, then copies the presenter's changeEvent with a new status and
 * sends the copy as the fragment result. The approved flag picks status 1 with the approved label
 * or status 3 with the declined label, and the entered statusReason is copied in as well. The
 * dialog host is dismissed last, even when no account or view is present.
 */
package ui.account2;

import android.content.res.Resources;

import com.sylatia.youevents.R;

import app.model.Account;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ApprovalHandler extends Lambda implements Function1 {

   public final AccountPresenter presenter;


   public ApprovalHandler(AccountPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   @Override
   public final Object invoke(Object o) {
      String message = (String) o;
      AccountView view = this.presenter.view;
      if(view != null) {
         view.hideLoading();
      }

      AccountView view1 = this.presenter.view;
      if(view1 != null) {
         view1.showMessage(message);
      }

      AccountPresenter presenter = this.presenter;
      String statusName = null;
      Account request = null;
      if(presenter.approved) {
         Account changeEvent = presenter.changeEvent;
         if(changeEvent != null) {
            Integer status = 1;
            String reason = presenter.statusReason;
            AccountView resultView = presenter.view;
            if(resultView != null) {
               // Without a view or its resources, statusName stays null and the copy carries no
               // status label.
               Resources resources = resultView.getResources();
               if(resources != null) {
                  statusName = resources.getString(R.string.approved);
               }
            }

            request = Account.copy(changeEvent, status, reason, statusName);
         }

         if(request != null) {
            presenter.sendResult(request);
         }
      } else {
         Account changeEvent = presenter.changeEvent;
         if(changeEvent != null) {
            Integer status = 3;
            String reason = presenter.statusReason;
            AccountView resultView = presenter.view;
            if(resultView != null) {
               Resources resources = resultView.getResources();
               if(resources != null) {
                  statusName = resources.getString(R.string.declined);
               }
            }

            request = Account.copy(changeEvent, status, reason, statusName);
         }

         if(request != null) {
            presenter.sendResult(request);
         }
      }

      this.presenter.dialogHost.dismiss();
      return Unit.INSTANCE;
   }
}
