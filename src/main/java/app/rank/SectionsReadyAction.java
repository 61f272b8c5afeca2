/*
 * Callback that ends the loading state, tells the view the sections are ready, and marks the
 * presenter as ready.
 */
package app.rank;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SectionsReadyAction extends Lambda implements Function0 {
   public final RankPresenter presenter;

   @Override
   public final Object invoke() {
      RankView view = this.presenter.view;
      if (view != null) {
         view.hideLoading();
      }

      view = this.presenter.view;
      if (view != null) {
         view.showSectionsReady();
      }

      // This is set even when no view is attached.
      this.presenter.ready = true;
      return Unit.INSTANCE;
   }

   public SectionsReadyAction(RankPresenter presenter) {
      super(0);
      this.presenter = presenter;
   }
}
