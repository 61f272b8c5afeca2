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
import util.StringUtils;
import util.TextSearch;

/**
 * Three-argument HTTP completion handler for AddEventAccountForm that logs the request, body,
 * response and result, then maps failures to a fixed user-facing message.
 */
public final class AddEventAccountRequest extends Lambda implements Function3 {

    public final ApiClient requestInfo;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    @Override
    public final Object invoke(Object value1, Object value2, Object value3) {
        HttpRequest request = (HttpRequest)value1;
        HttpResponse responseInfo = (HttpResponse)value2;
        RequestResult result = (RequestResult)value3;

        String msg = "REQUEST Post success ";
        StringBuilder request5 = FragmentHelpers.buildMessage(request, "request", responseInfo, "response", result, "result", msg);
        String baseUrl = requestInfo.baseUrl;
        // Appending the base URL and form name makes the log line identify which endpoint
        // answered.
        request5.append(baseUrl);
        String formUrl = "AddEventAccountForm";
        request5.append(formUrl);
        String logString = request5.toString();

        String page = "HTTP";
        Log.i(page, logString);
        String requestPost = "REQUEST Post request ";
        Log.i(page, requestPost + request);
        requestPost = "REQUEST Post request.body ";
        // Logs the full request body; anything sensitive in it ends up in the log.
        Log.i(page, requestPost + request.body());
        requestPost = "REQUEST Post response ";
        Log.i(page, requestPost + responseInfo);
        requestPost = "REQUEST Post result.component1 ";
        // component1 is read for both outcomes and logged before branching.
        Object component1 = result.component1();
        Log.i(page, requestPost + component1);
        if (result instanceof RequestResult.Failure) {
            // The raw error is logged first because it is replaced below by a generic message.
            StringBuilder builder17 = MediaFactory.createBuilder("Result.Failure ");
            RequestResult.Failure error18 = (RequestResult.Failure) result;
            ErrorMessages error19 = (ErrorMessages) error18.error;
            String tag = "HTTP";
            HttpClient.appendError(error19, builder17, tag);
            ErrorMessages error = (ErrorMessages) error18.error;
            String message = error.getMessage();

            ErrorMessages.AppStateCompanion companion = ErrorMessages.companion;
            // Default message, kept when the error text matches no check below.
            String resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
            ErrorMessages errorMessages = MediaFactory.createErrorMessages(resultError);

            String unableToResolve = "Unable to resolve host";
            // The host lookup test ignores case less than the code tests: it passes false while
            // the status checks pass true.
            boolean resolvedError = message != null ? StringUtils.contains(message, unableToResolve, false) : false;
            if (resolvedError) {
                resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                errorMessages = MediaFactory.createErrorMessages(resultError);

            } else {
                boolean gotCode502 = message != null ? TextSearch.contains(message, "502", true) : false;
                if (gotCode502) {
                    resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                    errorMessages = MediaFactory.createErrorMessages(resultError);

                } else {
                    // Status checks run 502, 500, 404 in that order; only 500 yields the
                    // server-error wording.
                    boolean gotCode500 = message != null ? TextSearch.contains(message, "500", true) : false;
                    if (gotCode500) {
                        resultError = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.";
                        errorMessages = MediaFactory.createErrorMessages(resultError);

                    } else {
                        boolean gotCode404 = message != null ? TextSearch.contains(message, "404", true) : false;
                        if (gotCode404) {
                            resultError = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                            errorMessages = MediaFactory.createErrorMessages(resultError);

                        }
                    }
                }
            }

            // Callbacks see only the mapped message, never the original error text.
            RequestResult.Failure resultAdd = new RequestResult.Failure<ErrorMessages>(errorMessages);
            // The success handler also receives onFailure, unlike the chat status handler.
            ResultDispatcher.dispatchResult(resultAdd, new ResultHandler22(this.onSuccess, this.onFailure));
            ResultDispatcher.dispatchError(resultAdd, new ErrorMessageHandler5(this.onFailure));

        } else {
            String failureLog = "REQUEST result " + result;
            String httpKey = "HTTP";
            Log.d(httpKey, failureLog);
            ResultDispatcher.dispatchResult(result, new ResultHandler22(this.onSuccess, this.onFailure));
            ResultDispatcher.dispatchError(result, new ErrorMessageHandler5(this.onFailure));
        }
        return Unit.INSTANCE;
    }

    public AddEventAccountRequest(ApiClient requestInfo, Function1 onSuccess, Function1 onFailure) {
        super(3);
        this.requestInfo = requestInfo;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
