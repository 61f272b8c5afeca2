package app.eventsync;

import app.core.NotificationHelper;
import java.io.File;
import qi.v_2;
import s5.b0_2;
import s5.h0_2;

/**
 * Starts the progress notification and names the destination file of a download.
 */
public final class DownloadResponseHandler extends qi.i_2
		implements pi.p_2 {

	public final long requestId;

	public final String directory;

	public final String fileName;

	public final pi.l_2<Integer, ei.k_2> onProgress;

	public final androidx.lifecycle.r<ei.e_2<Long, Integer>> progressLiveData;

	@Override
	public final Object invoke(Object obj, Object obj2) {
		h0_2 httpResponse = (h0_2) obj;
		b0_2 httpRequest = (b0_2) obj2;
		a4.f_2.m(httpResponse, "response");
		a4.f_2.m(httpRequest, "request");
		// The notification id is the request id cast to int, so values above int range wrap.
		NotificationHelper.INSTANCE.startNotification((int) this.requestId);
		// A fresh throttle per response starts at its default timestamp, so the first progress
		// callback is reported straight away.
		v_2 throttle = new v_2();
		httpRequest.k(new UploadProgressListener(throttle,
				this.onProgress, this.progressLiveData, this.requestId));
		// The returned file tells the caller where the download should be written.
		return new File(this.directory, this.fileName);
	}

	@SuppressWarnings("unchecked")
	public DownloadResponseHandler(
			long requestId, String directory, String fileName,
			pi.l_2<? super Integer, ei.k_2> onProgress,
			androidx.lifecycle.r<ei.e_2<Long, Integer>> progressLiveData) {
		super(2);
		this.requestId = requestId;
		this.directory = directory;
		this.fileName = fileName;
		this.onProgress = (pi.l_2<Integer, ei.k_2>) onProgress;
		this.progressLiveData = progressLiveData;
	}
}
