/*
 * Finishes a successful transfer: it reports 100 to the progress callback, publishes (id, 100) on
 * the LiveData, logs the id and marks its notification completed.
 */
package app.message;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.core.NotificationHelper;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UploadSuccessHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public UploadSuccessHandler(Function1 onProgress, MutableLiveData liveData, long uploadId) {
        super(1);
        this.onProgress = onProgress;
        this.liveData = liveData;
        this.uploadId = uploadId;
    }

    public final Function1 onProgress;
    public final MutableLiveData liveData;
    public final long uploadId;

    @Override
    public Unit invoke(String it) {
        Function1 progress = onProgress;
        Integer percentage = 100;
        // The callback hears 100 before the LiveData is updated.
        progress.invoke(percentage);

        MutableLiveData value = liveData;
        Long downloadId = uploadId;
        value.setValue(new Pair<Long, Integer>(downloadId, percentage));

        Log.i("HTTP", "Bytes uploaded success " + uploadId);
        // The long id is narrowed to an int notification id, keeping only its low 32 bits; for
        // example 4294967297 becomes 1.
        NotificationHelper.INSTANCE.showCompleted((int)uploadId);
        return Unit.INSTANCE;
    }
}
