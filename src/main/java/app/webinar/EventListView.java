/*
 * Callbacks a list-style event screen implements: session and speaker lists, search results,
 * messages, snackbars, loading and empty states, detail and dialog navigation, and the chat
 * returned for an event.
 */
package app.webinar;

import app.model.ChatData;
import app.model.Member;
import app.model.Section;
import app.model.Speaker;

import java.util.List;

public interface EventListView {
    void showSessions(List<Member> sessions, Member members, boolean showToast);
    void showMessage(String message);
    void showEvent(ChatData value);
    void hideLoading();
    void showEmptyState();
    void showSnackbar(String message, int length);
    void showResults(int searchCount, String searchQuery, List<Section> adapter);
    void onRefresh();
    void showDetail(int id, String fullScreen);
    void showFragment(androidx.fragment.app.DialogFragment fragment);
    void navigateBack();

    void showEntries(List<Speaker> entries, Speaker sessions);
}
