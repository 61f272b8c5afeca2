/*
 * Receives Fuel's request, response and result for a transfer and hands the result to
 * UploadSuccessHandler or DownloadFailureHandler, both given the same LiveData and id. The request
 * and response themselves are not read.
 */
package app.message;

import androidx.lifecycle.MutableLiveData;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.result.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class UploadResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result,Unit> {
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
    public Unit invoke(Request httpRequest, Response httpResponse,
                       Result result) {
        // Fuel's success and failure helpers each run their block only for the matching Result, so
        // exactly one handler runs per response.
        ResultKt.success(result, new
                UploadSuccessHandler(progressCallback, liveData, uploadId));
        // The directory and file name are needed only on failure, where the file is deleted.
        ResultKt.failure(result, new DownloadFailureHandler(liveData, uploadId, directory, fileName));
        return Unit.INSTANCE;
    }
}
