/*
 * Display contract for an event detail screen: it shows event data, chats, schedules, links and
 * errors, switches tabs, and opens dialogs and notifications. It only declares methods and sets no
 * call order.
 */
package app.booking;

import androidx.fragment.app.DialogFragment;

import app.model.ChatData;
import app.model.Event;
import app.model.Member;
import app.model.Section;

import java.util.List;

public interface EventScreen {
    void showWarning(String warning);

    void showSchedule(List<Member> data, Member admin);

    void showLink(String link);

    void selectEvent(int eventId);
    void selectTab(int position);

    void dismiss();
    void showTitle(String name);

    void showEventDetails(ChatData data);
    void showContent();
    void hideLoading();
    /**
     * Unlike showMessage and showWarning, showError takes the event id as well as the text.
     */
    void showError(String message, final int eventId);

    void showDialog(DialogFragment createOrderSheet);

    void showScanResult(int eventId, String name);

    void showApplicationList(final int eventId, String name, List<Section> sections);
    void refresh();

    void showMessage(String message);

    void showEvent(Event data);

    void openNotifications();
}
