/*
 * Data operations a section screen asks for: signing in or out of a section, watching and loading
 * sections and chats, setting a theme, ratings and bookmarks. Most calls are asynchronous and
 * report through a success callback, with or without a result, and a failure callback that
 * receives a message String, which ErrorMessageHandler can serve.
 */
package app.section;

import app.model.ChatData;
import app.model.Section;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface MainView {
    void signSection(int event, int section, Function0<Unit> success, Function1<? super String, Unit> failure);

    void unsignSection(int event, int section, Function0<Unit> success, Function1<? super String, Unit> failure);

    void reload();

    void observeSection(int section, Function1<? super Section, Unit> onSuccess, Function1<? super String, Unit> failure);

    /**
     * The fragment is handed over so the observation ends with the screen that asked for it.
     */
    void observeEvent(int chatId, SectionDetailFragment fragment, Function1<? super ChatData, Unit> onSuccess, Function1<? super String, Unit> failure);

    void loadSection(int event, Function1<? super ChatData, Unit> success, Function1<? super String, Unit> failure);

    /**
     * registerFragment and observeEvent take the SectionDetailFragment itself rather than a
     * callback interface.
     */
    void registerFragment(SectionDetailFragment fragment);

    void loadSectionInfo(int event, int section, Function1<? super Section, Unit> success, Function1<? super String, Unit> failure);

    void setTheme(int section, String theme, Function0<Unit> onSuccess, Function1<? super String, Unit> failure);

    /**
     * Answers synchronously, unlike the callback-based calls.
     */
    boolean isBookmarked(Section section);

    void removeRank(int section, Function0<Unit> success, Function1<? super String, Unit> failure);

    /**
     * subscribed is the favourite state the section gets.
     */
    void loadSectionItems(int section, boolean subscribed, Function0<Unit> onSuccess, Function1<? super String, Unit> failure);

    void saveRankRequest(Section section);

    void loadChatStatus(int chatId, Function1<? super ChatData, Unit> onSuccess, Function1<? super String, Unit> failure);
}
