/*
 * Failure callback for the event screen: it ends the progress indicator and shows the error
 * message on the presenter's view.
 */
package app.event2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadErrorHandler extends Lambda implements Function1 {
   public final EventPresenter presenter;

   @Override
   public final Object invoke(Object error) {
      String message = (String)error;
      EventView view = this.presenter.view;
      if (view != null) {
         view.hideProgress();
      }

      view = this.presenter.view;
      if (view != null) {
         // A null message, which ResultObserver sends when attachments are null, is replaced by a
         // fixed fallback text.
         if (message == null) {
            message = "Ошибка сети";
         }

         view.showError(message);
      }

      return Unit.INSTANCE;
   }

   public LoadErrorHandler(EventPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }
}
