package app.booking;

import androidx.fragment.app.l_2;

import app.model.CustomFieldSend;
import app.model.Member;
import app.model.Section;

import java.util.List;

/**
 * Operations a booking screen exposes to its presenter-side callers, covering event display,
 * navigation and progress.
 */
public interface EventView {

    void setEditor(EventEditor editor);
    void setTitle(String name);
    void setDescription(String description);
    void setLocation(String location);

    void showEvents(List<CustomFieldSend> userEvents);
    void showEventDetails(int eventId);

    void showInfo();
    void showSchedule(List<Member> data, Member admin, boolean reservationAvailable);

    void reload();


    void shareEvent(String name, int eventId);


    void clearSelection();
    void openEventDetails(int eventId);
    void openApplications(int eventId, String title, List<Section> sections);
    void openEditor(int eventId);
    void showProgress();
    void hideProgress();
    void showDialog(l_2 createOrderSheet);
    void finishScreen();
    void deleteEvent(final int eventId);

    void scanQrCode(int value, String name);

    void checkInJournal(int eventId);
    void messageParticipants(int eventId);
    void refreshView();
    void showEmptyState();

    void showMessage(String message);
}
