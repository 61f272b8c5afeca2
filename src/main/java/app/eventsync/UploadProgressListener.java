/*
 * Receives byte counts as a transfer proceeds; DownloadResponseHandler attaches it to a request's
 * response progress. At most once per second, it logs the percentage and pushes it to onProgress,
 * the LiveData and the notification keyed by requestId. The throttle LongRef is shared with its
 * creator and holds the time of the last report.
 */
package app.eventsync;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;
import app.core.NotificationHelper;
import kotlin.jvm.internal.Ref.LongRef;

/**
 * Upload progress reporter, throttled to once a second.
 */
public final class UploadProgressListener extends Lambda
		implements Function2 {

	public final LongRef throttle;

	public final Function1<Integer, Unit> onProgress;

	public final androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> progressLiveData;

	public final long requestId;

	@Override
	public final Object invoke(Object obj, Object obj2) {
		long currentBytes = ((Number) obj).longValue();
		long totalBytes = ((Number) obj2).longValue();
		long currentTime = System.currentTimeMillis();
		LongRef throttle = this.throttle;
		// Strictly more than 1000 ms must pass since the last report, and a throttle of 0 lets the
		// first call through.
		boolean isIntervalReached = (currentTime - throttle.element) > 1000L;

		if (isIntervalReached) {
			throttle.element = System.currentTimeMillis();
			// The percentage truncates toward zero: 512 of 2048 bytes gives 25. With totalBytes 0,
			// the float division yields NaN or infinity, which the int cast turns into 0 or
			// Integer.MAX_VALUE.
			int progress = (int) ((currentBytes / (float) totalBytes) * 100);
			android.util.Log.d("HTTP", new StringBuilder().append("Bytes uploaded ").append(currentBytes)
					.append(" / ").append(totalBytes).append(" (").append(progress).append(" %)").toString());
			this.onProgress.invoke(progress);
			this.progressLiveData.postValue(new Pair<Long, Integer>(Long.valueOf(totalBytes),
					Integer.valueOf(progress)));
			NotificationHelper.INSTANCE.updateProgress((int) this.requestId, progress);
		}
		// This is checked outside the throttle, so the final 100 reaches the LiveData even when
		// the last callback falls inside the interval.
		if (currentBytes >= totalBytes) {
			this.progressLiveData.postValue(new Pair<Long, Integer>(Long.valueOf(totalBytes),
					Integer.valueOf(100)));
		}

		return Unit.INSTANCE;
	}

	@SuppressWarnings("unchecked")
	public UploadProgressListener(LongRef throttle, Function1<? super Integer, Unit> onProgress,
			androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> progressLiveData, long requestId) {
		super(2);
		this.throttle = throttle;
		this.onProgress = (Function1<Integer, Unit>) onProgress;
		this.progressLiveData = progressLiveData;
		this.requestId = requestId;
	}
}
