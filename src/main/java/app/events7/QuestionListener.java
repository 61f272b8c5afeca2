/*
 * Receives progress calls, loaded result lists and error text from the fetch, reload and update
 * handlers that read a QuestionSession's listener.
 */
package app.events7;

import android.os.Bundle;

import app.model.QuestionResults;

import java.util.List;

public interface QuestionListener {
    void onFetchStarted();
    void onUpdateStarted();
    void onClear();
    void onError(String message);
    void onResultsLoaded(List<QuestionResults> results);
    void onEventLogged(String message, Bundle bundle);
}
