/*
 * Contract between the event screens and their presenter-side logic, covering display calls,
 * navigation, registration and menu actions. Some names are overloaded: openEvent takes an id or
 * an Event, and shareEvent takes a name with an id or an Event.
 */
package app.booking;

import androidx.fragment.app.DialogFragment;

import app.model.Event;

import app.model.CustomFieldSend;
import app.model.Member;
import app.model.Section;

import java.util.List;

public interface EventView {

    void setEditor(EventEditor editor);
    void showTitle(String name);
    void showDescription(String description);
    void showLocation(String location);

    /**
     * EventDataCallback passes its list here and then calls hideProgress.
     */
    void showEvents(List<CustomFieldSend> userEvents);
    void openEvent(int userId);

    void showInfo();
    void showSchedule(List<Member> data, Member admin, boolean reservationAvailable);

    void reload();


    /**
     * EventMenuListener calls this overload with the event name, or with the event string resource
     * when the name is null.
     */
    void shareEvent(String name, int eventId);


    void clearSelection();
    void openEventDetails(int eventId);
    void openApplications(int eventId, String title, List<Section> sections);
    void openEditor(int eventId);
    void detachView();
    void hideProgress();
    void showDialog(DialogFragment createOrderSheet);
    void finishScreen();
    void deleteEvent(final int eventId);

    /**
     * EventMenuListener calls scanQrCode, openApplications, messageParticipants and checkInJournal
     * through the fragment's getPresenter(), never with a null name.
     */
    void scanQrCode(int value, String name);

    void checkInJournal(int eventId);
    void messageParticipants(int eventId);
    /**
     * RefreshEventsAction calls this each time it is invoked.
     */
    void refreshView();
    void showEmptyState();

    void showName(String message);

    // What the event screen asks for.
    void goBack();
    void openEvent(Event event);
    void showMembers();
    void registerEvent(Event event);
    void sendRequest();
    void register(String externalRegText);
    void showEventMenu(Event event);
    void showContact(int userId);
    void shareEvent(Event event);
    void openProgramm(Event event);
    void openNotifications();
    void unsubscribe();

    /** Opens a geo: URI of the event's place in a map app (the "where" row). */
    void openMap(String uri);
}
