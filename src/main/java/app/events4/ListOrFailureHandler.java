/*
 * Routes a QuestionResultsRequest by its result flag: true sends its data list to onSuccess, and
 * false sends its message to onError.
 */
package app.events4;

import app.model.QuestionResults;
import app.model.QuestionResultsRequest;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListOrFailureHandler extends Lambda implements Function1 {
    public final Function1<List<QuestionResults>, Unit> onSuccess;
    public final Function1<String, Unit> onError;

    @Override
    public final Object invoke(Object o) {
        QuestionResultsRequest event = (QuestionResultsRequest) o;
        // Exactly one callback runs per call, and data or message is forwarded as is, even if
        // null.
        if (event.result) {
            onSuccess.invoke(event.data);
        } else {
            onError.invoke(event.message);
        }
        return Unit.INSTANCE;
    }

    public ListOrFailureHandler(Function1<? super List<QuestionResults>, Unit> onSuccess, Function1<? super String, Unit> onError) {
        super(1);
        // The double cast stores the wildcard-typed callback under the field's exact type; erased
        // generics mean nothing is checked at runtime.
        this.onSuccess = (Function1<List<QuestionResults>, Unit>) (Function1) onSuccess;
        this.onError = (Function1<String, Unit>) onError;
    }
}
