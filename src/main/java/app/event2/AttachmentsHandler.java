/*
 * Callback that receives loaded Attachments and passes them to the presenter's view: it first ends
 * the progress indicator, then shows the attachments.
 */
package app.event2;

import app.model.Attachments;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AttachmentsHandler extends Lambda implements Function1 {
   public final EventPresenter presenter;

   @Override
   public final Object invoke(Object result) {
      Attachments attachments = (Attachments)result;
      EventView view = this.presenter.view;
      if (view != null) {
         view.hideProgress();
      }

      // The view is read again before this step, so each step is skipped on its own if the
      // presenter has no view at that moment.
      view = this.presenter.view;
      if (view != null) {
         view.showAttachments(attachments);
      }

      return Unit.INSTANCE;
   }

   public AttachmentsHandler(EventPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }
}
