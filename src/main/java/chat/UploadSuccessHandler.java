/*
 * Runs when an upload finishes and ignores the string it receives. It reports 100 to the progress
 * callback and posts a pair of the upload id and 100 to the progress LiveData, the value the
 * progress observers treat as complete. It then shows a completion notification for that id. The
 * long id is cast to int for the notification, keeping only its low 32 bits.
 */
package chat;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import app.core.NotificationHelper;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UploadSuccessHandler extends Lambda implements Function1 {
    public final Function1 onProgress;
    public final MutableLiveData progressData;
    public final long uploadId;

    public UploadSuccessHandler(Function1 function1, MutableLiveData mutableLiveData, long j) {
        super(1);
        this.onProgress = function1;
        this.progressData = mutableLiveData;
        this.uploadId = j;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        Integer complete = 100;
        this.onProgress.invoke(complete);
        this.progressData.postValue(new Pair<>(Long.valueOf(this.uploadId), complete));
        Log.i("HTTP", "Bytes uploaded success " + this.uploadId);
        NotificationHelper.INSTANCE.showCompleted((int) this.uploadId);
        return Unit.INSTANCE;
    }
}
