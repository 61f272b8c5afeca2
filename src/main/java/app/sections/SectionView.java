/*
 * What a section screen shows: a result, an error, and the end of progress.
 */
package app.sections;

import app.model.Section;

public interface SectionView {

    void showResult(Section section);
    void showError(String error);
    void hideProgress();
}
