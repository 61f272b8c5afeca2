/*
 * Navigation contract held by DiaryPresenter for opening section details, a meeting's event, event
 * info or the events tab.
 */
package app.diary;

import app.model.Event;
import app.model.Meeting;
import app.model.Section;

public interface Navigator {
    void openEventDetails(Section diarySection);
    void openEvent(Meeting meeting);
    void openEventInfo(Event event);
    void showEventsTab();
}
