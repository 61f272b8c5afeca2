/*
 * Failure callback for account status changes. It hides the loading state, then shows the error
 * text on the presenter's view, skipping each step while the view is null, and returns Unit.
 */
package ui.account2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ErrorHandler extends Lambda implements Function1 {

   public final AccountPresenter presenter;


   public ErrorHandler(AccountPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   @Override
   public final Object invoke(Object o) {
      String error = (String) o;
      AccountView view = this.presenter.view;
      if(view != null) {
         view.hideLoading();
      }

      AccountView view1 = this.presenter.view;
      if(view1 != null) {
         view1.showError(error);
      }

      return Unit.INSTANCE;
   }
}
