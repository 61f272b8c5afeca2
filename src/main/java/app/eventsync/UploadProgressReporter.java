/*
 * Reports upload progress only for URLs containing "AddMessage", matched case-sensitively, and at
 * most every 500 ms. Both the notification id and the LiveData key are the content length of the
 * DataPart being sent. Unlike UploadProgressListener, it posts no final 100, so the last value
 * seen may be below 100.
 */
package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.Unit;
import android.util.Log;
import app.core.NotificationHelper;
import kotlin.jvm.internal.Ref.LongRef;

/**
 * Upload progress reporter for message uploads, throttled to twice a second.
 */
public final class UploadProgressReporter extends Lambda<Unit>
		implements Function2<Long, Long, Unit> {

	public final String url;

	public final LongRef throttle;

	public final com.github.kittinunf.fuel.core.DataPart requestIdProvider;

	public final androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> progressLiveData;

	@Override
	public final Unit invoke(Long obj, Long obj2) {
		long bytesSent = ((Number) obj).longValue();
		long totalBytes = ((Number) obj2).longValue();
		if (kotlin.text.StringsKt.contains(this.url, "AddMessage", false)) {
			long currentTime = System.currentTimeMillis();
			LongRef throttle = this.throttle;
			// The LongRef is shared with the creator; starting it at 0 lets the first callback
			// report.
			if ((currentTime - throttle.element) > 500L) {
				throttle.element = System.currentTimeMillis();
				// Uses the same truncating percentage as UploadProgressListener: 300 of 1200 bytes
				// gives 25.
				int progress = (int) ((bytesSent / (float) totalBytes) * 100);
				Log.i("TAGGObserve", "Bytes uploaded success " + totalBytes);
				NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
				Long b = this.requestIdProvider.getContentLength();
				// checkNotNull throws when the part's length is null, so progress reporting then
				// ends in an exception.
				Intrinsics.checkNotNull(b);
				notificationHelper.updateProgress((int) b.longValue(), progress);
				androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> mutableLiveData = this.progressLiveData;
				// The LiveData is optional here; when it is null, only the notification is
				// updated.
				if (mutableLiveData != null) {
					Long b2 = this.requestIdProvider.getContentLength();
					Intrinsics.checkNotNull(b2);
					mutableLiveData.postValue(new Pair<Long, Integer>(b2, Integer.valueOf(progress)));
				}
			}
		}

		return Unit.INSTANCE;
	}

	public UploadProgressReporter(
			String url, LongRef throttle, com.github.kittinunf.fuel.core.DataPart requestIdProvider,
			androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> progressLiveData) {
		super(2);
		this.url = url;
		this.throttle = throttle;
		this.requestIdProvider = requestIdProvider;
		this.progressLiveData = progressLiveData;
	}
}
