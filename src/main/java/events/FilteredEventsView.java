/*
 * Declares what a filtered event list screen must do: show events, toggle loading, expose its
 * filter and report errors.
 */
package events;

import app.model.Event;
import app.model.FilterEntity;

import java.util.List;

public interface FilteredEventsView {
    void setEvents(List<? extends Event> list);

    void hideLoading();

    void showLoading();

    FilterEntity getFilter();

    void showError(String str, Integer num);
}
