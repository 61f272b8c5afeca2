/*
 * Completion handler for a request whose log line names the GetChatStatus endpoint. invoke
 * receives the request, response and Result, writes one debug line with the URL, and passes the
 * outcome to the caller's callbacks. On a Failure the FuelError is replaced by one that wraps a
 * user-facing message chosen from the original error text; other results go through unchanged.
 * ResultHandler3 receives only onSuccess, and ErrorMessageHandler3 receives only onFailure.
 */
package app.events4;

import com.github.kittinunf.fuel.core.FuelError;
import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.result.ResultKt;
import kotlin.text.StringsKt;
import app.eventsync.FuelErrors;
import strings.StringUtils;

/**
 * Kotlin Lambda of arity 3 that implements Function3, so it fits a callback taking request,
 * response and result.
 */
public final class ChatStatusRequest extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {

    public final ApiClient requestInfo;
    public final Function1 onSuccess;
    public final Function1 onFailure;


    @Override
    public final Unit invoke(Object value1, Object value2, Object value3) {
        Request request = (Request)value1;
        Response responseInfo = (Response)value2;
        // The casts throw if the arguments are not a Request, Response and Result in that order.
        Result result = (Result)value3;

        String msg = "REQUEST success ";
        // The label strings name the parameters for FragmentHelpers.buildMessage. This line is
        // logged before the Failure check, so failed calls also get the success prefix.
        StringBuilder str = FragmentHelpers.buildMessage(request, "<anonymous parameter 0>", responseInfo, "<anonymous parameter 1>", result, "result", msg);
        String base = requestInfo.baseUrl;
        String requestPost = "GetChatStatus";

        Log.d("HTTP", str.append(base).append(requestPost).toString());
        if (result instanceof Result.Failure) {

            StringBuilder builder8 = new StringBuilder("Result.Failure ");
            Result.Failure error16 = (Result.Failure) result;
            FuelError error17 = (FuelError) error16.getError();
            String tag = "HTTP";
            Log.d(tag, builder8.append(error17).toString());
            FuelError error = (FuelError) error16.getError();
            // A null message makes every check below false, leaving the default wrapped error.
            String message = error.getMessage();

            FuelError.Companion companion = FuelError.Companion;

            String resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
            FuelError instance = FuelErrors.wrap(resultError);


            String unableToResolve = "Unable to resolve host";
            // The checks go in order and stop at the first match: host resolution, then 502, 500
            // and 404. Only a 500 match picks the server-error text; the others keep the
            // server-unavailable text. For example, a message with 404 and none of the others gets
            // the unavailable text.
            boolean contains = message != null ? StringUtils.contains(message, unableToResolve, false) : false;
            if (contains) {
                resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                instance = FuelErrors.wrap(resultError);

            } else {
                // Passing true makes the match ignore case. The digits may appear anywhere in the
                // message.
                boolean hasCode502 = message != null ? StringsKt.contains(message, "502", true) : false;
                if (hasCode502) {
                    resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                    instance = FuelErrors.wrap(resultError);

                } else {
                    boolean hasCode500 = message != null ? StringsKt.contains(message, "500", true) : false;
                    if (hasCode500) {
                        resultError = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.";
                        instance = FuelErrors.wrap(resultError);

                    } else {
                        boolean hasCode404 = message != null ? StringsKt.contains(message, "404", true) : false;
                        if (hasCode404) {
                            resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                            instance = FuelErrors.wrap(resultError);

                        }
                    }
                }
            }

            // Because this Result is a Failure, the success handler is skipped and only
            // ErrorMessageHandler3 receives the wrapped error.
            Result.Failure resultGetChatStatus = new Result.Failure<FuelError>(instance);
            ResultKt.success(resultGetChatStatus, new ResultHandler3(this.onSuccess));
            ResultKt.failure(resultGetChatStatus, new ErrorMessageHandler3(this.onFailure));


        } else {
            String failureLog = "REQUEST result " + result;
            String httpKey = "HTTP";
            Log.d(httpKey, failureLog);
            ResultKt.success(result, new ResultHandler3(this.onSuccess));
            ResultKt.failure(result, new ErrorMessageHandler3(this.onFailure));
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
