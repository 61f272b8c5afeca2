/*
 * Shows one download-progress notification per file through a single shared
 * NotificationCompat.Builder and NotificationManagerCompat. Both are created lazily on first use
 * from the context supplied by MainApplication. Callers run startNotification first, then
 * updateProgress any number of times, and end with showCompleted or showFailed. The notification
 * id is the caller's filenameHash, so each file has its own entry and each call replaces it.
 * Because the builder is shared, its text and progress persist between calls and between files,
 * which is why each method sets them again before notifying.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class NotificationHelper {

    public static final NotificationHelper INSTANCE = new NotificationHelper();

    public static final int NOTIFICATION_ID = 100;

    // ========= Lazy builder =========
    public static final Lazy builderLazy = (Lazy) LazyKt.lazy(BuilderFactory.INSTANCE);

    public static final Lazy managerLazy = (Lazy) LazyKt.lazy(ManagerFactory.INSTANCE);

    // ========= Const =========
    public static final String CHANNEL_ID = "Download_Channel_Main";

    // ============================================================
    // ===========  NOTIFICATION BUILDER  =========================
    // ============================================================

    private static final class BuilderFactory implements Function0<NotificationCompat.Builder> {
        public static final BuilderFactory INSTANCE = new BuilderFactory();

        private BuilderFactory() {}

        /**
         * Builds the one template every notification here is built from, with fixed title, icon
         * and in-progress text.
         */
        @Override
        public NotificationCompat.Builder invoke() {
            Context context = MainApplication.Companion.getContext();

            NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ID);

            b.setContentTitle("Загрузка файла");
            b.setContentText("Загрузка в процессе");
            b.setSmallIcon(R.drawable.ic_download);
            // -1 is NotificationCompat.PRIORITY_LOW, which applies before Android O; from O onward
            // the channel importance decides instead.
            b.setPriority(-1);

            return b;
        }
    }

    // ============================================================
    // =============  NOTIFICATION MANAGER  ======================
    // ============================================================

    private static final class ManagerFactory implements Function0<NotificationManagerCompat> {
        public static final ManagerFactory INSTANCE = new ManagerFactory();

        private ManagerFactory() {}

        @Override
        public NotificationManagerCompat invoke() {
            Context context = MainApplication.Companion.getContext();
            return NotificationManagerCompat.from(context);
        }
    }

    /**
     * Returns the same builder on every call, so changes made for one file carry into the next
     * build.
     */
    public NotificationCompat.Builder getBuilder() {
        return (NotificationCompat.Builder) builderLazy.getValue();
    }

    public NotificationManagerCompat getManager() {
        return (NotificationManagerCompat) managerLazy.getValue();
    }

    // ============================================================
    // ============  START NOTIFICATION  ==========================
    // ============================================================

    public void startNotification(int filenameHash) {

        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        String name = "Download_Channel";
        String descriptionText = "Канал для показа загрузок";

        // Channels exist only from Android O, and there a notification needs its channel first, so
        // startNotification must run before the other methods; creating a channel with an id that
        // already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID, name, importance);

            channel.setDescription(descriptionText);
            getManager().createNotificationChannel(channel);
        }

        // The first argument is the progress maximum, here NOTIFICATION_ID's value 100, so
        // progress is a percentage; the bar starts at 0 of 100.
        getBuilder().setProgress(NOTIFICATION_ID, 0, false);
        getManager().notify(filenameHash, getBuilder().build());
    }

    // ============================================================
    // ===========  UPDATE PROGRESS  ===============================
    // ============================================================

    public void updateProgress(int filenameHash, int progress) {
        // Example: a progress of 40 draws the bar 40% full. The text is reset because a completion
        // or failure for another file may have changed the shared builder.
        getBuilder().setProgress(NOTIFICATION_ID, progress, false);
        getBuilder().setContentText("Загрузка в процессе");
        getManager().notify(filenameHash, getBuilder().build());
    }

    // ============================================================
    // ===========  NOTIFICATION COMPLETED  ========================
    // ============================================================

    public void showCompleted(int filenameHash) {
        getBuilder().setContentText("Загрузка завершена");
        // A maximum and progress of 0 with indeterminate false removes the bar, leaving only the
        // final text.
        getBuilder().setProgress(0, 0, false);
        getManager().notify(filenameHash, getBuilder().build());
    }

    // ============================================================
    // ===========  NOTIFICATION FAILED  ===========================
    // ============================================================

    public void showFailed(int filenameHash) {
        // Built the same way as the completed notification, but with the failure text.
        getBuilder().setContentText("Сбой загрузки");
        getBuilder().setProgress(0, 0, false);
        getManager().notify(filenameHash, getBuilder().build());
    }
}
