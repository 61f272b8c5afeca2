/*
 * Zero-argument action that shows the first section on the presenter's view; RankPresenter runs it
 * first whenever a section from 1 up is chosen.
 */
package app.rank;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowFirstSectionAction extends Lambda implements Function0 {
   public final RankPresenter presenter;

   @Override
   public final Object invoke() {
      RankView view = this.presenter.view;
      // It returns Unit when a view is present and null otherwise; selectSection ignores the
      // result.
      Unit result;
      if (view != null) {
         view.showFirstSection();
         result = Unit.INSTANCE;
      } else {
         result = null;
      }
      return result;
   }

   public ShowFirstSectionAction(RankPresenter presenter) {
      super(0);
      this.presenter = presenter;
   }
}
