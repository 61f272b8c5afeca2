/*
 * Failure callback for the rank screen: it hides the loading state and shows the message on the
 * presenter's view.
 */
package app.rank;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorStringHandler extends Lambda implements Function1 {
   public final RankPresenter presenter;

   @Override
   public final Object invoke(Object error) {
      String it = (String)error;
      RankView view = this.presenter.view;
      if (view != null) {
         view.hideLoading();
      }

      view = this.presenter.view;
      if (view != null) {
         // Unlike the event screen's error handlers, this one passes a null message on unchanged.
         view.showError(it);
      }

      return Unit.INSTANCE;
   }

   public ErrorStringHandler(RankPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }
}
