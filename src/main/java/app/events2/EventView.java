/*
 * Display operations that the presenter and its callbacks call: title, dates, sections, empty and
 * summary states, filter count, errors, reload, and load completion.
 */
package app.events2;

import app.model.Event;
import app.model.Section;

import java.util.List;

public interface EventView {

    void showTitle(String title);

    void showDates(List<String> dates);

    void showSections(Event event, List<Section> sections);

    void showEmptyState();

    void showTotalCount(int selectedFilters);

    void onReload();

    void showError(String message);

    void showNoEvents();

    void onLoaded();

    void showSummary();

}
