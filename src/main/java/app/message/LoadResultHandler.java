/*
 * Routes an AppealChatIdRequest response to exactly one of two callbacks: on a true result flag
 * the chat id goes to onSuccess, otherwise an error text goes to onError.
 */
package app.message;

import app.model.AppealChatIdRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadResultHandler extends Lambda<Unit> implements Function1<AppealChatIdRequest, Unit> {

    @SuppressWarnings("unchecked")
    public LoadResultHandler(Function1<? super Integer, Unit> onSuccess, Function1<? super String, Unit> onError) {
        super(1);
        this.onSuccess = (Function1<Integer, Unit>) onSuccess;
        this.onError = (Function1<String, Unit>) onError;
    }
    public final Function1<Integer, Unit> onSuccess;
    public final Function1<String, Unit> onError;
    @Override
    public Unit invoke(AppealChatIdRequest appealId) {
        if (appealId.result) {
            onSuccess.invoke(appealId.chatId);
        } else {
            Function1<String, Unit> function = onError;
            String errorText = appealId.message;
            // A failed response with no message still reaches onError, with the fixed text "Error
            // load data" in place of null.
            if (errorText == null) {
                errorText = "Error load data";
            }
            function.invoke(errorText);
        }
        return Unit.INSTANCE;
    }
}
