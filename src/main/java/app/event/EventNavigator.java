/*
 * Screen changes the presenter requests: a contacts pager for speakers, or a chat session.
 */
package app.event;

import app.model.ChatData;
import app.model.Speaker;

import java.util.List;

public interface EventNavigator {
    void showContacts(List<Speaker> list, Speaker speaker, boolean z);

    void showSession(ChatData chatData);
}
