package app.section;

import app.model.ChatData;
import model.Section;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Data operations for a section screen; every asynchronous call reports either its success
 * callback or an error message.
 */
public interface MainView {
    void loadSection(int sectionId, Function1<? super ChatData, Unit> onSuccess, Function1<? super String, Unit> onError);

    /**
     * isRefresh marks a reload of items already shown rather than the first load.
     */
    void loadSectionItems(int sectionId, boolean isRefresh, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);

    /**
     * packedValue is passed through as given.
     */
    void loadRank(int sectionId, int packedValue, Function1<? super Section, Unit> onSuccess, Function1<? super String, Unit> onError);

    void sendMessage(int question, String chatId, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);

    void reload();

    void rate(int sectionId, int rating, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);

    void registerFragment(SectionDetailFragment sectionDetailFragment);

    void unsubscribe(int sectionId, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);

    void showSection(Section section);

    void loadSectionDetails(int chatId, Function1<? super Section, Unit> onSuccess,
                            Function1<? super String, Unit> errorMessage);

    /**
     * The fragment is handed over so the result can be tied to the screen that asked for it.
     */
    void selectEvent(int eventId, SectionDetailFragment fragment,
                     Function1<? super ChatData, Unit> selectedEvent,
                     Function1<? super String, Unit> errorMessage);

    void loadEvent(int eventId, Function1<? super ChatData, Unit> onSuccess,
                   Function1<? super String, Unit> errorMessage);

    boolean isBookmarked(Section section);

    void changeRank(int sectionId, int count, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);
}
