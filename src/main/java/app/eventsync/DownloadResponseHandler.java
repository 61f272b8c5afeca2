/*
 * Serves as the destination callback for ApiClient.downloadFile. When Fuel calls it with the
 * response and request, it starts the progress notification and attaches an UploadProgressListener
 * to the request's response progress. It then returns the file directory/fileName for the download
 * to be written into.
 */
package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;
import app.core.NotificationHelper;
import java.io.File;
import kotlin.jvm.internal.Ref.LongRef;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;

/**
 * Starts the progress notification and names the destination file of a download.
 */
public final class DownloadResponseHandler extends Lambda
		implements Function2 {

	/**
	 * This is the attachment's byte count passed from downloadFile. Cast to int, it becomes the
	 * notification id that UploadProgressListener later updates, so both must use the same value.
	 */
	public final long requestId;

	public final String directory;

	public final String fileName;

	public final Function1<Integer, Unit> onProgress;

	public final androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> progressLiveData;

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Response httpResponse = (Response) obj;
		Request httpRequest = (Request) obj2;
		Intrinsics.checkNotNullParameter(httpResponse, "response");
		Intrinsics.checkNotNullParameter(httpRequest, "request");
		NotificationHelper.INSTANCE.startNotification((int) this.requestId);
		// A fresh throttle starts at 0, so the first progress callback is already past the
		// one-second interval and reports immediately.
		LongRef throttle = new LongRef();
		httpRequest.responseProgress(new UploadProgressListener(throttle,
				this.onProgress, this.progressLiveData, this.requestId));
		return new File(this.directory, this.fileName);
	}

	@SuppressWarnings("unchecked")
	public DownloadResponseHandler(
			long requestId, String directory, String fileName,
			Function1<? super Integer, Unit> onProgress,
			androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> progressLiveData) {
		super(2);
		this.requestId = requestId;
		this.directory = directory;
		this.fileName = fileName;
		this.onProgress = (Function1<Integer, Unit>) onProgress;
		this.progressLiveData = progressLiveData;
	}
}
