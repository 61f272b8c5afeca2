/*
 * Operations for the webinar event screen: loading and message display, lists and search results,
 * tab and scroll control, dialogs, and routing to participants, polls and the broadcast.
 */
package app.webinar;

import app.model.CustomFieldSend;
import app.model.Member;
import app.model.Section;
import app.model.Speaker;

import java.util.List;

/**
 * Declares every EventListView method except showEvent, with the same signatures, plus controls
 * for tabs, scrolling, dialogs, the bound detail view and routing.
 */
public interface EventView {
    void showLoading();
    void showMessage(String message);
    void hideLoading();
    void showEntries(List<Speaker> entries, Speaker sessions);
    void showEmptyState();
    void clearList();
    void showSessions(List<Member> sessions, Member members, boolean filtered);
    void showSnackbar(String message, int length);
    void onRefresh();
    void showItems(List<CustomFieldSend> items);
    void selectTab(int tab);
    void showResults(int searchCount, String searchQuery, List<Section> adapter);
    void dismissDialog();
    void scrollTo(int scrollTo);

    void showCount(int hiddenEntries);

    void showFragment(androidx.fragment.app.DialogFragment fragment);

    void navigateBack();

    void bindView(EventDetailView view);

    void showDetail(int id, String fullScreen);

    // What the webinar screen asks for.
    void routeParticipants(int eventId, int userEventStatus, boolean accountsHidden);
    void routePolls(int eventId, int userEventStatus);

    /** Joins the shown webinar's broadcast (the "Трансляция" button of an approved member). */
    void joinWebinar();
}
