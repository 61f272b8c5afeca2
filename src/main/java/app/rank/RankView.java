/*
 * Display operations that the rank presenter and its callbacks call: loading and error states, the
 * five section panels, and the controls that selectSection hides and shows.
 */
package app.rank;

public interface RankView {
   void showNoSection();

   void showSectionSelected();

   void hideSectionHints();

   void hideEmptyState();

   void showFirstSection();

   void clearSelection();

   void hideRankBar();

   void hideSubmitButton();

   void hideRankDialog();

   void showSecondSection();

   void showSubmitPanel();

   void showThirdSection();

   void showFifthSection();

   void showFourthSection();

   void showLoading();

   void hideLoading();

   void showSectionsReady();

   void showError(String message);
}
