/*
 * Runs when a Fuel transfer fails. It publishes the transfer id with a percentage of 100 on the
 * shared LiveData, deletes the partial file in the given directory, and shows a long snackbar
 * naming the file. It then logs the FuelError and switches the transfer's notification to failed.
 */
package app.message;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.core.MessageUtilsKt;
import app.core.NotificationHelper;
import com.github.kittinunf.fuel.core.FuelError;


import com.sylatia.youevents.MainApplication;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadFailureHandler extends Lambda<Unit> implements Function1<FuelError, Unit> {
    public DownloadFailureHandler(MutableLiveData liveData, long downloadId, String directory, String fileName) {
        super(1);
        this.liveData = liveData;
        this.downloadId = downloadId;
        this.directory = directory;
        this.fileName = fileName;
    }

    public final MutableLiveData liveData;
    public final long downloadId;
    public final String directory;
    public final String fileName;
    @Override
    public Unit invoke(FuelError it) {
        MutableLiveData value = liveData;
        Long id = downloadId;
        Integer percentl = 100;
        // setValue must run on the main thread, so this handler must be invoked there; the pair
        // has the same shape UploadSuccessHandler posts.
        value.setValue(new Pair<Long, Integer>(id, percentl));

        Log.i("HTTP", "Bytes uploaded failure " + downloadId);

        File file = new File(directory, fileName);
        // A missing file makes delete return false, which is ignored.
        file.delete();

        MessageUtilsKt.showLongSnackbarText(MainApplication.Companion.getContext(),
                "Ошибка при скачивании файла "  + fileName);

        Log.d("HTTP", new StringBuilder().append("Download: ").append(it).toString());
        NotificationHelper.INSTANCE.showFailed((int)downloadId);
        return Unit.INSTANCE;
    }


}
