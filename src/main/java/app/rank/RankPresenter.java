/*
 * Holds the rank screen's state and redraws the view when a section is chosen. selectSection
 * resets the view, toggles the chosen section, then replays the section actions up to that number,
 * so choosing 3 shows sections one to three in order. The chosen section also decides whether a
 * comment is required and whether the submit panel appears.
 */
package app.rank;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.List;

public final class RankPresenter {
   /**
    * Starts null; selectSection stores the chosen number, or 0 when a choice is cleared.
    */
   public Integer section;
   public Integer pendingValue;
   /**
    * SectionsReadyAction sets this to true once the sections are ready.
    */
   public boolean ready;
   public String comment;
   public final RankRouter router;
   public final RankRepository repository;
   public RankView view;

   /**
    * A comment is only checked for sections 1 to 3; other sections, 0 or null never count as missing.
    */
   public final boolean isCommentMissing() {
      boolean missing = false;
      Number current = this.section;
      if (current != null) {
         int value = current.intValue();
         if (value != 0 && value <= 3) {
            // Empty or blank comments count as missing.
            missing = this.comment.length() == 0 || StringsKt.isBlank(this.comment);
         }
      }

      return missing;
   }

   public final void selectSection(int newSection) {
      // The selection, buttons, bar, hints and empty state are all cleared before the new section
      // is drawn, so panels from an earlier choice do not stay shown.
      RankView view = this.view;
      if (view != null) {
         view.clearSelection();
      }

      view = this.view;
      if (view != null) {
         view.hideSubmitButton();
      }

      view = this.view;
      if (view != null) {
         view.hideRankBar();
      }

      view = this.view;
      if (view != null) {
         view.hideSectionHints();
      }

      view = this.view;
      if (view != null) {
         view.hideEmptyState();
      }

      // selecting the current section again clears the selection
      Integer current = this.section;
      // Example: if section is 2 and 2 is chosen again, it becomes 0; choosing 4 instead gives 4.
      Integer updated = current != null && current == newSection ? 0 : newSection;
      this.section = updated;
      int count = updated;
      List actions = CollectionsKt.listOf(new Function0[]{new ShowFirstSectionAction(this), new ShowSecondSectionAction(this), new ShowThirdSectionAction(this), new ShowFourthSectionAction(this), new ShowFifthSectionAction(this)});

      // With 3, the first three actions run and show the first, second and third sections in that
      // order; with 0 none run.
      for (int index = 0; index < count; index++) {
         ((Function0) actions.get(index)).invoke();
      }

      current = this.section;
      if (current == null || current != 0) {
         view = this.view;
         if (view != null) {
            view.showSectionSelected();
         }
      } else {
         view = this.view;
         if (view != null) {
            view.showNoSection();
         }
      }

      // Only 0, 4 and 5 reach the submit panel; sections 1 to 3 return here.
      current = this.section;
      if (current == null || current != 0) {
         current = this.section;
         if (current == null || current != 4) {
            current = this.section;
            if (current == null || current != 5) {
               return;
            }
         }
      }

      view = this.view;
      if (view != null) {
         view.showSubmitPanel();
      }
   }

   public RankPresenter(RankRouter router, RankRepository repository) {
      this.router = router;
      this.repository = repository;
      // Starts empty so isCommentMissing can call length without a null check.
      this.comment = "";
   }
}
