package app.eventsync;

import app.core.NotificationHelper;
import qi.v_2;

/**
 * Upload progress reporter, throttled to once a second.
 */
public final class UploadProgressListener extends qi.i_2
		implements pi.p_2 {

	public final v_2 throttle;

	public final pi.l_2<Integer, ei.k_2> onProgress;

	public final androidx.lifecycle.r<ei.e_2<Long, Integer>> progressLiveData;

	public final long requestId;

	@Override
	public final Object invoke(Object obj, Object obj2) {
		long currentBytes = ((Number) obj).longValue();
		long totalBytes = ((Number) obj2).longValue();
		long currentTime = System.currentTimeMillis();
		v_2 throttle = this.throttle;
		// Updates at most once per second, using the shared throttle timestamp.
		boolean isIntervalReached = (currentTime - throttle.a) > 1000L;

		if (isIntervalReached) {
			throttle.a = System.currentTimeMillis();
			// Float division avoids integer truncation, e.g. 512 of 2048 bytes gives 25.
			int progress = (int) ((currentBytes / (float) totalBytes) * 100);
			androidx.recyclerview.widget.f_2.g(new StringBuilder().append("Bytes uploaded ").append(currentBytes)
					.append(" / ").append(totalBytes).append(" (").append(progress), " %)", "HTTP");
			this.onProgress.invoke(progress);
			this.progressLiveData.l(new ei.e_2<Long, Integer>(Long.valueOf(totalBytes),
					Integer.valueOf(progress)));
			NotificationHelper.INSTANCE.updateProgress((int) this.requestId, progress);
		}
		// The final 100 is posted even when the throttle skipped the last update.
		if (currentBytes >= totalBytes) {
			this.progressLiveData.l(new ei.e_2<Long, Integer>(Long.valueOf(totalBytes),
					Integer.valueOf(100)));
		}

		return ei.k_2.a;
	}

	@SuppressWarnings("unchecked")
	public UploadProgressListener(v_2 throttle, pi.l_2<? super Integer, ei.k_2> onProgress,
			androidx.lifecycle.r<ei.e_2<Long, Integer>> progressLiveData, long requestId) {
		super(2);
		this.throttle = throttle;
		this.onProgress = (pi.l_2<Integer, ei.k_2>) onProgress;
		this.progressLiveData = progressLiveData;
		this.requestId = requestId;
	}
}
