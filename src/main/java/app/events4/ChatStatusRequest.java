package app.events4;

import android.support.v4.media.MediaFactory;
import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import net.ErrorMessages;
import net.HttpClient;
import net.HttpRequest;
import net.HttpResponse;
import net.RequestResult;
import net.ResultDispatcher;
import text.Logger2;
import util.StringUtils;
import util.TextSearch;

/**
 * Three-argument HTTP completion handler for GetChatStatus that logs the exchange and maps
 * failures to a fixed user-facing message before dispatching.
 */
public final class ChatStatusRequest extends Lambda implements Function3 {

    public final ApiClient requestInfo;
    public final Function1 onSuccess;
    public final Function1 onFailure;


    @Override
    public final Object invoke(Object value1, Object value2, Object value3) {
        HttpRequest request = (HttpRequest)value1;
        HttpResponse responseInfo = (HttpResponse)value2;
        RequestResult result = (RequestResult)value3;

        String msg = "REQUEST success ";
        StringBuilder str = FragmentHelpers.buildMessage(request, "<anonymous parameter 0>", responseInfo, "<anonymous parameter 1>", result, "result", msg);
        String base = requestInfo.baseUrl;
        String requestPost = "GetChatStatus";

        // Logs before any branching, so every completion is recorded whether it succeeded or
        // failed.
        Logger2.log(str, base, requestPost, "HTTP");
        if (result instanceof RequestResult.Failure) {

            // The raw error is logged first because it is replaced below by a generic message and
            // would otherwise be lost.
            StringBuilder builder8 = MediaFactory.createBuilder("Result.Failure ");
            RequestResult.Failure error16 = (RequestResult.Failure) result;
            ErrorMessages error17 = (ErrorMessages) error16.error;
            String tag = "HTTP";
            HttpClient.appendError(error17, builder8, tag);
            ErrorMessages error = (ErrorMessages) error16.error;
            String message = error.getMessage();

            ErrorMessages.AppStateCompanion companion = ErrorMessages.companion;

            // Default message for any failure that matches none of the checks below.
            String resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
            ErrorMessages instance = MediaFactory.createErrorMessages(resultError);


            String unableToResolve = "Unable to resolve host";
            // Checks run in order and the first match wins: host lookup, then 502, 500 and 404; a
            // null message skips all of them and keeps the default.
            boolean contains = message != null ? StringUtils.contains(message, unableToResolve, false) : false;
            if (contains) {
                resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                instance = MediaFactory.createErrorMessages(resultError);

            } else {
                boolean hasCode502 = message != null ? TextSearch.contains(message, "502", true) : false;
                if (hasCode502) {
                    resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                    instance = MediaFactory.createErrorMessages(resultError);

                } else {
                    // Only a 500 gets the distinct server-error text; every other match reuses the
                    // default wording.
                    boolean hasCode500 = message != null ? TextSearch.contains(message, "500", true) : false;
                    if (hasCode500) {
                        resultError = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.";
                        instance = MediaFactory.createErrorMessages(resultError);

                    } else {
                        boolean hasCode404 = message != null ? TextSearch.contains(message, "404", true) : false;
                        if (hasCode404) {
                            resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                            instance = MediaFactory.createErrorMessages(resultError);

                        }
                    }
                }
            }

            // A fresh Failure wraps the mapped message, so callbacks never see the original error
            // text.
            RequestResult.Failure resultGetChatStatus = new RequestResult.Failure<ErrorMessages>(instance);
            // Both dispatchers are always called; which handler fires depends on the result kind.
            ResultDispatcher.dispatchResult(resultGetChatStatus, new ResultHandler3(this.onSuccess));
            ResultDispatcher.dispatchError(resultGetChatStatus, new ErrorMessageHandler3(this.onFailure));


        } else {
            // Non-failure results are passed on unchanged.
            String failureLog = "REQUEST result " + result;
            String httpKey = "HTTP";
            Log.d(httpKey, failureLog);
            ResultDispatcher.dispatchResult(result, new ResultHandler3(this.onSuccess));
            ResultDispatcher.dispatchError(result, new ErrorMessageHandler3(this.onFailure));
        }
        return Unit.INSTANCE;
    }

    public ChatStatusRequest(ApiClient requestInfo, Function1 onSuccess, Function1 onFailure) {
        super(3);
        this.requestInfo = requestInfo;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
