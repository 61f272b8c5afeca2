package app.events7;

import app.model.MessagesRequest;
import app.model.QuestionResults;

import java.util.List;

/**
 * After getMessage returns, fetches results for the message's question.
 */
public final class FetchResultsCallback extends qi.i_2 implements pi.l_2 {

    public final QuestionRepository repository;
    public final Integer messageId;
    public final pi.l_2<List<QuestionResults>, ei.k_2> onSuccess;
    public final pi.l_2<String, ei.k_2> onFailure;

    public FetchResultsCallback(
            QuestionRepository repository,
            Integer messageId,
            pi.l_2<? super List<QuestionResults>, ei.k_2> onSuccess,
            pi.l_2<? super String, ei.k_2> onFailure
    ) {
        super(1);
        this.repository = repository;
        this.messageId = messageId;
        this.onSuccess = (pi.l_2<List<QuestionResults>, ei.k_2>) (pi.l_2) onSuccess;
        this.onFailure = (pi.l_2<String, ei.k_2>) onFailure;
    }

    @Override
    public Object invoke(Object response) {
        MessagesRequest mr = (MessagesRequest) response;
        a4.f_2.m(mr, "it");
        // An empty batch ends the chain quietly, with no callback.
        if (!mr.messages.isEmpty()) {
            QuestionRepository repo = repository;
            // The newest message of the batch gives the question id.
            int questionId = fi.m_2.y(mr.messages).id;
            Integer mid = messageId;
            // A null message id throws here rather than during unboxing.
            a4.f_2.l(mid, "messageId");
            int msgId = mid;
            repo.fetchQuestionResults(questionId, msgId, onSuccess, onFailure);

        }
        return ei.k_2.a;
    }

}
