/*
 * Failure handler for a file download. Given the error, it marks progress as finished for its key,
 * deletes the partly written file, and tells the user through a long snackbar and a failure
 * notification. All the values it needs are captured at construction.
 */
package chat;

import android.util.Log;

import app.core.MessageUtilsKt;
import app.core.NotificationHelper;

import com.sylatia.youevents.MainApplication;

import java.io.File;

public final class FileDownloadFailure extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final androidx.lifecycle.MutableLiveData progressLiveData;
    /**
     * A long key that is used in the progress pair and, narrowed to int, as the notification id.
     */
    public final long bytesUploaded;
    public final String directory;
    public final String fileName;

    @Override
    public final Object invoke(Object obj) {
        com.github.kittinunf.fuel.core.FuelError errorMessages = (com.github.kittinunf.fuel.core.FuelError) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessages, "it");
        // Posts the pair (key, 100) so progress observers see the transfer as ended. postValue
        // lets this run off the main thread.
        progressLiveData.postValue(new kotlin.Pair(Long.valueOf(bytesUploaded), 100));
        Log.i("HTTP", "Bytes uploaded failure " + bytesUploaded);
        // The result of delete is ignored; a missing file just yields false.
        new File(directory, fileName).delete();
        // The message is a fixed prefix followed by fileName, shown on the application instance.
        MessageUtilsKt.showLongSnackbarText(MainApplication.Companion.getInstance(), new StringBuilder("\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u0441\u043a\u0430\u0447\u0438\u0432\u0430\u043d\u0438\u0438 \u0444\u0430\u0439\u043b\u0430 ").append(fileName).toString());
        Log.d("HTTP", new StringBuilder().append("Download: ").append(errorMessages).toString());
        // The (int) cast keeps the low 32 bits, so keys beyond the int range wrap into a different
        // id.
        NotificationHelper.INSTANCE.showFailed((int) bytesUploaded);
        return kotlin.Unit.INSTANCE;
    }

    public FileDownloadFailure(androidx.lifecycle.MutableLiveData progressLiveData, long bytesUploaded, String directory, String fileName) {
        super(1);
        this.progressLiveData = progressLiveData;
        this.bytesUploaded = bytesUploaded;
        this.directory = directory;
        this.fileName = fileName;
    }
}
