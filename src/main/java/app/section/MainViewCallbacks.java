/*
 * Screen-side callbacks a section presenter drives; SectionPresenter holds it in a nullable view
 * field, and ErrorMessageHandler skips each call while that field is null.
 */
package app.section;

import app.model.ChatData;
import app.model.Section;

public interface MainViewCallbacks {
    void showRemoveRankLink();

    void showRemoveRankLoading();

    void showSection(Section section);

    void showMeetInfo();

    void hideProgress();

    void showProgress();

    void showUnsubscribeButton();

    void showSubscribeButton();

    void hideRefresh();

    void showMessage(String message);

    void onCounterUpdated(ChatData events);
}
