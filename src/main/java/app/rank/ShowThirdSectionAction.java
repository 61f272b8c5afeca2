/*
 * Zero-argument action that shows the third section on the presenter's view; RankPresenter runs it
 * when a section from 3 up is chosen.
 */
package app.rank;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowThirdSectionAction extends Lambda implements Function0 {
   public final RankPresenter presenter;

   @Override
   public final Object invoke() {
      RankView view = this.presenter.view;
      // It returns Unit when a view is present and null otherwise; selectSection ignores the
      // result.
      Unit result;
      if (view != null) {
         view.showThirdSection();
         result = Unit.INSTANCE;
      } else {
         result = null;
      }
      return result;
   }

   public ShowThirdSectionAction(RankPresenter presenter) {
      super(0);
      this.presenter = presenter;
   }
}
