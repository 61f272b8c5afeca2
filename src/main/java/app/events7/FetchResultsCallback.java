/*
 * Handles the message batch returned for a question. When the batch is non-empty, it takes the
 * question id from the batch's first message and asks the repository to fetch results for that
 * question and the stored message id. The caller's success and failure callbacks are passed
 * straight through. An empty batch does nothing, so neither callback fires.
 */
package app.events7;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.model.MessagesRequest;
import app.model.QuestionResults;

import java.util.List;

public final class FetchResultsCallback extends Lambda implements Function1 {

    public final QuestionRepository repository;
    /**
     * Boxed message id taken from the observed value. A null here throws at the check in invoke,
     * but only when the batch is non-empty.
     */
    public final Integer messageId;
    public final Function1<List<QuestionResults>, Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    public FetchResultsCallback(
            QuestionRepository repository,
            Integer messageId,
            Function1<? super List<QuestionResults>, Unit> onSuccess,
            Function1<? super String, Unit> onFailure
    ) {
        super(1);
        this.repository = repository;
        this.messageId = messageId;
        this.onSuccess = (Function1<List<QuestionResults>, Unit>) (Function1) onSuccess;
        this.onFailure = (Function1<String, Unit>) onFailure;
    }

    @Override
    public Object invoke(Object response) {
        MessagesRequest mr = (MessagesRequest) response;
        Intrinsics.checkNotNullParameter(mr, "it");
        // Skipping an empty batch also avoids the exception that first would throw on an empty
        // list.
        if (!mr.messages.isEmpty()) {
            QuestionRepository repo = repository;
            // The newest message of the batch gives the question id.
            int questionId = CollectionsKt.first(mr.messages).questionId;
            Integer mid = messageId;
            // Unboxing needs a non-null id, so this check throws before fetchQuestionResults is
            // reached.
            Intrinsics.checkNotNullExpressionValue(mid, "messageId");
            int msgId = mid;
            repo.fetchQuestionResults(questionId, msgId, onSuccess, onFailure);

        }
        return Unit.INSTANCE;
    }

}
