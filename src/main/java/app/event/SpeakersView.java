/*
 * Display operations the presenter calls: loading and refresh indicators, error messages, the
 * loaded event and a speakers list.
 */
package app.event;

import app.model.Event;
import app.model.Speaker;

import java.util.List;

public interface SpeakersView {
    void hideLoading();

    void hideRefresh();

    void showError(String str);

    void showLoading();

    void showProfile(Event event);

    void showSpeakers(List<Speaker> list);
}
