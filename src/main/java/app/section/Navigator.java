/*
 * Navigation requests from the section screens, implemented by MainNavigator with fragment
 * transactions and view intents; an implementation need not supply openTranslation.
 */
package app.section;

import app.model.ChatData;
import app.model.Speaker;

import java.util.List;

public interface Navigator {
    void openRating(int sectionId, int rank);

    void openSectionDetails(ChatData data);

    void openItemDetails(List<Speaker> speakers, Speaker speaker, boolean isEvent);

    void openUrl(String url);

    void openSettings();

    /** Opens a section's translation (broadcast) link (openUrl). */
    default void openTranslation(String link) {
        openUrl(link);
    }
}
