/*
 * Wraps an error callback and forwards only non-null messages; for a null message the wrapped
 * callback never runs.
 */
package app.sections;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class TokenErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
    @Override
    public Unit invoke(String it) {
        if (it != null) {
            Function1<String, Unit> handler = this.onError;
            String message = it;
            handler.invoke(message);
        }

        return Unit.INSTANCE;
    }

    public TokenErrorHandler(Function1<? super String, Unit> callback) {
        super(1);
        // This is an unchecked cast from the wildcard type; it holds as long as only Strings are
        // passed in.
        this.onError = (Function1<String, Unit>) callback;
    }
    public final Function1<String, Unit> onError;

}
