package app.message;

import androidx.lifecycle.MutableLiveData;

import app.http.HttpRequest;
import app.http.HttpResponse;
import app.result.Result;
import app.result.ResultDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Registers both outcome handlers for the result; which one runs depends on ResultDispatcher.
 */
public final class UploadResponseHandler extends Lambda implements Function3<HttpRequest, HttpResponse, Result,Unit> {
    public UploadResponseHandler(Function1 progressCallback, MutableLiveData liveData, long uploadId, String directory, String fileName) {
        super(3);
        this.progressCallback = progressCallback;
        this.liveData = liveData;
        this.uploadId = uploadId;
        this.directory = directory;
        this.fileName = fileName;
    }

    public final Function1 progressCallback;
    public final MutableLiveData liveData;
    public final long uploadId;
    public final String directory;
    public final String fileName;
    @Override
    public Unit invoke(HttpRequest httpRequest, HttpResponse httpResponse,
                       Result result) {
        ResultDispatcher.onSuccess(result, new
                UploadSuccessHandler(progressCallback, liveData, uploadId));
        // The upload id also serves as the notification and live-data id in the failure handler.
        ResultDispatcher.onFailure(result, new DownloadFailureHandler(liveData, uploadId, directory, fileName));
        return Unit.INSTANCE;
    }
}
