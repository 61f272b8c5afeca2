/*
 * Routes section load results to the attached view by running a new success or error handler on
 * each call; view is set from outside and may be null.
 */
package app.sections2;

public final class SectionsPresenter {
    public final SectionsRepository repository;
    public final SectionsScroller scroller;
    public SectionsView view;

    public SectionsPresenter(SectionsScroller scroller, SectionsRepository repository) {
        this.scroller = scroller;
        this.repository = repository;
    }

    /** The sections arrived: the content is shown with them. */
    public final void onSectionsLoaded(java.util.List<app.model.Section> sections) {
        new SectionsLoadedHandler(this).invoke(sections);
    }

    public final void onSectionsError(String error) {
        new SectionsErrorHandler(this).invoke(error);
    }
}
