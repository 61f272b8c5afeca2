/*
 * Contract for question results. observeResults delivers results for a question as messages
 * arrive, until stopObserving. fetchQuestionResults loads results for one question and message id,
 * reporting through success or failure.
 */
package app.events7;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.QuestionResults;

import java.util.List;

public interface QuestionSource {

    void observeResults(
            int questionId,
            Function1<? super List<QuestionResults>, Unit> onSuccess,
            Function1<? super String, Unit> onError
    );

    void stopObserving();


    void fetchQuestionResults(
            int questionId,
            int messageId,
            Function1<? super List<QuestionResults>, Unit> success,
            Function1<? super String, Unit> failure
    );
}
