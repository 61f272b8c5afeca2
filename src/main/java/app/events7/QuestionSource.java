package app.events7;

import app.model.QuestionResults;

import java.util.List;

/**
 * Supplies question results, either as a live stream or through one-shot fetches; every outcome
 * reaches one of the two callbacks.
 */
public interface QuestionSource {

    void observeResults(
            int questionId,
            pi.l_2<? super List<QuestionResults>, ei.k_2> onSuccess,
            pi.l_2<? super String, ei.k_2> onError
    );

    /**
     * Ends the observation started by observeResults.
     */
    void stopObserving();


    void fetchQuestionResults(
            int questionId,
            int messageId,
            pi.l_2<? super List<QuestionResults>, ei.k_2> success,
            pi.l_2<? super String, ei.k_2> failure
    );
}
