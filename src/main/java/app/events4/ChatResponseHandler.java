/*
 * Maps a finished request's outcome onto caller-supplied success and error callbacks, and requires
 * all three arguments to be non-null. A failure's error is first replaced by one of two fixed
 * ErrorMessages texts. In either branch the resulting Result is dispatched twice: first to a
 * StringResultDispatcher2 holding both callbacks, then to a ThrowableMessageHandler2 holding
 * onError.
 */
package app.events4;

import app.network.ErrorMessages;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.network.ResultDispatcher;
import app.result.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatResponseHandler extends Lambda implements Function3 {
    public final Function1 onError;
    public final Function1 onSuccess;

    public ChatResponseHandler(Function1 function1, Function1 function12) {
        super(3);
        this.onSuccess = function1;
        this.onError = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        HttpRequest httpRequest = (HttpRequest) obj;
        HttpResponse httpResponse = (HttpResponse) obj2;
        Result result2 = (Result) obj3;
        Intrinsics.checkNotNullParameter(httpRequest, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(httpResponse, "<anonymous parameter 1>");
        Intrinsics.checkNotNullParameter(result2, "result");
        if (result2 instanceof Result.Failure) {
            String message = ((ErrorMessages) ((Result.Failure) result2).error).getMessage();
            ErrorMessages.AppStateCompanion appStateCompanion = ErrorMessages.companion;
            // Replace the transport error with a user-facing message
            ErrorMessages error = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            if (message != null && yi.t.S(message, "500", true)) {
                error = android.support.v4.media.a_2.i("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
            }
            // The two dispatches below share this one Failure instance, so both see the same error
            // object.
            Result.Failure failure = new Result.Failure(error);
            ResultDispatcher.dispatchResult(failure, new StringResultDispatcher2(onSuccess, onError));
            ResultDispatcher.dispatchError(failure, new ThrowableMessageHandler2(this.onError));
        } else {
            ResultDispatcher.dispatchResult(result2, new StringResultDispatcher2(onSuccess, onError));
            ResultDispatcher.dispatchError(result2, new ThrowableMessageHandler2(this.onError));
        }
        return Unit.INSTANCE;
    }
}
