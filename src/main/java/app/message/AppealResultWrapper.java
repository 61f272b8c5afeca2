/*
 * Adapts a Question callback to an untyped one-argument Kotlin function. invoke casts its argument
 * to Question, passes it to callback and returns Unit. No null check is made, so a null argument
 * reaches callback.
 */
package app.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Question;

public final class AppealResultWrapper extends Lambda implements Function1 {
    public final Function1<Question, Unit> callback;

    public AppealResultWrapper(Function1<? super Question, Unit> callback) {
        super(1);
        this.callback = (Function1<Question, Unit>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Question result = (Question) obj;
        callback.invoke(result);
        return Unit.INSTANCE;
    }
}
