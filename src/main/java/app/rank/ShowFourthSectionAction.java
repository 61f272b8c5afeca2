/*
 * Zero-argument action that shows the fourth section on the presenter's view; RankPresenter runs
 * it when section 4 or 5 is chosen.
 */
package app.rank;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowFourthSectionAction extends Lambda implements Function0 {
   public final RankPresenter presenter;

   @Override
   public final Object invoke() {
      RankView view = this.presenter.view;
      // It returns Unit when a view is present and null otherwise; selectSection ignores the
      // result.
      Unit result;
      if (view != null) {
         view.showFourthSection();
         result = Unit.INSTANCE;
      } else {
         result = null;
      }
      return result;
   }

   public ShowFourthSectionAction(RankPresenter presenter) {
      super(0);
      this.presenter = presenter;
   }
}
