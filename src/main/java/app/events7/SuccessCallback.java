/*
 * Adapts a typed result-list callback to an untyped Function1, as
 * QuestionRepository.fetchQuestionResults passes to its handler. invoke casts the argument to a
 * list, rejects null, forwards it to onSuccess and returns Unit.
 */
package app.events7;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.QuestionResults;

import java.util.List;

public final class SuccessCallback extends Lambda implements Function1 {

    public final Function1<List<QuestionResults>, Unit> onSuccess;

    public SuccessCallback(Function1<? super List<QuestionResults>, Unit> onSuccess) {
        super(1);
        this.onSuccess = (Function1<List<QuestionResults>, Unit>) (Function1) onSuccess;
    }

    @Override
    public Object invoke(Object p1) {
        List<QuestionResults> results = (List<QuestionResults>) p1;
        // A null list throws here, so onSuccess never receives null.
        Intrinsics.checkNotNullParameter(results, "it");
        onSuccess.invoke(results);
        return Unit.INSTANCE;
    }
}
