/*
 * Operations for selecting, scrolling to and resetting the sections list position.
 */
package app.sections2;

public interface SectionsScroller {

    public void selectSection(int position, String userSection);

    public void scrollToSection(int sectionHeaderPosition, int durationMillis, String dateJoda);

    public void reset();

}
