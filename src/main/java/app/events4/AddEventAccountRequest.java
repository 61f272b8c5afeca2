/*
 * Handles the outcome of a POST whose log line names the AddEventAccountForm endpoint. invoke
 * receives the request, response and Result, logs them under the HTTP tag, and passes the outcome
 * to the caller's onSuccess and onFailure callbacks. On a Failure the original FuelError is
 * replaced by one that wraps a user-facing message picked from the error text. The ApiClient is
 * used only for its base URL in the log.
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
 * Extends Kotlin's Lambda with arity 3 and implements Function3, so it can be passed where a
 * request, response and result callback is expected.
 */
public final class AddEventAccountRequest extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {

    /**
     * Read only for baseUrl, which goes into the first log line.
     */
    public final ApiClient requestInfo;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    @Override
    public final Unit invoke(Object value1, Object value2, Object value3) {
        // Arguments must arrive in the order request, response, result; any other type makes these
        // casts throw ClassCastException.
        Request request = (Request)value1;
        Response responseInfo = (Response)value2;
        Result result = (Result)value3;

        String msg = "REQUEST Post success ";
        // The builder returned by FragmentHelpers.buildMessage gets the base URL and form name
        // appended. It is logged for every result, including failures, because it runs before the
        // Failure check.
        StringBuilder request5 = FragmentHelpers.buildMessage(request, "request", responseInfo, "response", result, "result", msg);
        String baseUrl = requestInfo.baseUrl;
        request5.append(baseUrl);
        String formUrl = "AddEventAccountForm";
        request5.append(formUrl);
        String logString = request5.toString();

        String page = "HTTP";
        Log.i(page, logString);
        String requestPost = "REQUEST Post request ";
        Log.i(page, requestPost + request);
        requestPost = "REQUEST Post request.body ";
        // The request body is not written to the log, as it may carry account details.
        Log.i(page, requestPost + "[omitted]");
        requestPost = "REQUEST Post response ";
        Log.i(page, requestPost + responseInfo);
        requestPost = "REQUEST Post result.component1 ";
        // component1 of a Result is its success value, so for a Failure this logs null.
        Object component1 = result.component1();
        Log.i(page, requestPost + component1);
        if (result instanceof Result.Failure) {
            StringBuilder builder17 = new StringBuilder("Result.Failure ");
            Result.Failure error18 = (Result.Failure) result;
            FuelError error19 = (FuelError) error18.getError();
            String tag = "HTTP";
            Log.d(tag, builder17.append(error19).toString());
            FuelError error = (FuelError) error18.getError();
            // A null message makes every check below false, leaving the default wrapped error.
            String message = error.getMessage();

            FuelError.Companion companion = FuelError.Companion;
            String resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
            // Default used when no check matches. For example, a message containing only 403 keeps
            // this text.
            FuelError errorMessages = FuelErrors.wrap(resultError);

            String unableToResolve = "Unable to resolve host";
            // The checks run in order and the first match wins: host resolution, then 502, 500 and
            // 404. Only a 500 match switches to the server-error text; the other branches keep the
            // server-unavailable text. A message containing both 500 and 502 takes the 502 branch.
            boolean resolvedError = message != null ? StringUtils.contains(message, unableToResolve, false) : false;
            if (resolvedError) {
                resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                errorMessages = FuelErrors.wrap(resultError);

            } else {
                boolean gotCode502 = message != null ? StringsKt.contains(message, "502", true) : false;
                if (gotCode502) {
                    resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                    errorMessages = FuelErrors.wrap(resultError);

                } else {
                    boolean gotCode500 = message != null ? StringsKt.contains(message, "500", true) : false;
                    if (gotCode500) {
                        resultError = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.";
                        errorMessages = FuelErrors.wrap(resultError);

                    } else {
                        boolean gotCode404 = message != null ? StringsKt.contains(message, "404", true) : false;
                        if (gotCode404) {
                            resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                            errorMessages = FuelErrors.wrap(resultError);

                        }
                    }
                }
            }

            // The rebuilt Result is always a Failure, so ResultHandler22 is not called and only
            // ErrorMessageHandler5 receives the wrapped error.
            Result.Failure resultAdd = new Result.Failure<FuelError>(errorMessages);
            ResultKt.success(resultAdd, new ResultHandler22(this.onSuccess, this.onFailure));
            ResultKt.failure(resultAdd, new ErrorMessageHandler5(this.onFailure));

        } else {
            // Results that are not a Failure are passed on unchanged to the same handler pair.
            String failureLog = "REQUEST result " + result;
            String httpKey = "HTTP";
            Log.d(httpKey, failureLog);
            ResultKt.success(result, new ResultHandler22(this.onSuccess, this.onFailure));
            ResultKt.failure(result, new ErrorMessageHandler5(this.onFailure));
        }
        return Unit.INSTANCE;
    }

    /**
     * Arity 3 matches invoke's three parameters.
     */
    public AddEventAccountRequest(ApiClient requestInfo, Function1 onSuccess, Function1 onFailure) {
        super(3);
        this.requestInfo = requestInfo;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
