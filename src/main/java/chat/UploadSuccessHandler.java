package chat;

import android.util.Log;

import a4.f_2;
import androidx.lifecycle.MutableLiveData;
import app.core.NotificationHelper;
import ei.e_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Runs on upload success: reports 100 percent to both the callback and the LiveData, so observers
 * drop the pending entry, and then shows a completion notification.
 */
public final class UploadSuccessHandler extends i_2 implements l_2 {
    public final l_2 onProgress;
    public final MutableLiveData progressData;
    public final long uploadId;

    public UploadSuccessHandler(l_2 function1, MutableLiveData mutableLiveData, long j) {
        super(1);
        this.onProgress = function1;
        this.progressData = mutableLiveData;
        this.uploadId = j;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        f_2.m(it, "it");
        Integer complete = 100;
        this.onProgress.invoke(complete);
        this.progressData.l(new e_2<>(Long.valueOf(this.uploadId), complete));
        Log.i("HTTP", "Bytes uploaded success " + this.uploadId);
        // The long id is narrowed to int for the notification, so ids beyond the int range wrap
        // around.
        NotificationHelper.INSTANCE.showCompleted((int) this.uploadId);
        return k_2.a;
    }
}
