/*
 * Screen contract that the diary presenter and its callbacks drive.
 */
package app.diary;

import app.core.UiState;
import app.model.DiarySection;

import java.util.List;

public interface DiaryView {

    void showDiary(List<DiarySection> diary);

    void dismissLoader();

    void hideLoading();

    /**
     * reason may be null; DiaryErrorCallback always passes null.
     */
    void showError(String errorText, Integer reason);

    void setState(UiState state);
}
