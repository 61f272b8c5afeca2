package app.eventsync;

import android.util.Log;
import app.core.NotificationHelper;
import qi.v_2;

/**
 * Upload progress reporter for message uploads, throttled to twice a second.
 */
public final class UploadProgressReporter extends qi.i_2
		implements pi.p_2 {

	public final String url;

	public final v_2 throttle;

	public final s5.e_2 requestIdProvider;

	public final androidx.lifecycle.r<ei.e_2<Long, Integer>> progressLiveData;

	@Override
	public final Object invoke(Object obj, Object obj2) {
		long bytesSent = ((Number) obj).longValue();
		long totalBytes = ((Number) obj2).longValue();
		// Only URLs containing "AddMessage" report progress; all other uploads are ignored.
		if (yi.p_2.Q(this.url, "AddMessage", false)) {
			long currentTime = System.currentTimeMillis();
			v_2 throttle = this.throttle;
			// Half-second throttle, twice the rate of UploadProgressListener.
			if ((currentTime - throttle.a) > 500L) {
				throttle.a = System.currentTimeMillis();
				int progress = (int) ((bytesSent / (float) totalBytes) * 100);
				Log.i("TAGGObserve", "Bytes uploaded success " + totalBytes);
				NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
				Long b = this.requestIdProvider.b();
				// The request id must be non-null here; it is read again below for the live data.
				a4.f_2.j(b);
				notificationHelper.updateProgress((int) b.longValue(), progress);
				androidx.lifecycle.r<ei.e_2<Long, Integer>> mutableLiveData = this.progressLiveData;
				// The live data is optional; the notification is always updated.
				if (mutableLiveData != null) {
					Long b2 = this.requestIdProvider.b();
					a4.f_2.j(b2);
					mutableLiveData.l(new ei.e_2<Long, Integer>(b2, Integer.valueOf(progress)));
				}
			}
		}

		return ei.k_2.a;
	}

	public UploadProgressReporter(
			String url, v_2 throttle, s5.e_2 requestIdProvider,
			androidx.lifecycle.r<ei.e_2<Long, Integer>> progressLiveData) {
		super(2);
		this.url = url;
		this.throttle = throttle;
		this.requestIdProvider = requestIdProvider;
		this.progressLiveData = progressLiveData;
	}
}
