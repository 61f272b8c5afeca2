/*
 * Display operations a presenter drives: progress on and off, errors with an optional code, a UI
 * state, and chat lists.
 */
package app.chat2;

import app.core.UiState;

import app.model.ChatData;

import java.util.List;

public interface ChatView {
    void showProgress();

    void hideProgress();

    void showError(String str, Integer num);

    void showItem(UiState uiState);

    void showChats(List<ChatData> list);
}
