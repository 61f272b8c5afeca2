package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;

import compat.NotificationBuilder;
import compat.NotificationManagerCompat;
import kotlin.jvm.functions.Function0;
import stdlib.Lazy;
import utils.LazyKt;

/**
 * One shared builder and manager serve every download notification; each notification is told
 * apart by filenameHash as its id.
 */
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

    private static final class BuilderFactory implements Function0<NotificationBuilder> {
        public static final BuilderFactory INSTANCE = new BuilderFactory();

        private BuilderFactory() {}

        @Override
        public NotificationBuilder invoke() {
            Context context = MainApplication.Companion.getContext();

            NotificationBuilder b = new NotificationBuilder(context, CHANNEL_ID);

            b.setContentTitle("Загрузка файла");
            b.setContentText("Загрузка в процессе");
            b.mNotification.icon = R.drawable.ic_download;
            // Priority -1 is below the default priority.
            b.mPriority = -1;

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
            return new NotificationManagerCompat(context);
        }
    }

    public NotificationBuilder getBuilder() {
        return (NotificationBuilder) builderLazy.getValue();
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

        // Channels exist only from API 26 on; below that the builder works without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID, name, importance);

            channel.setDescription(descriptionText);
            NotificationManagerCompat.Api26Impl.createNotificationChannel(getManager().mNotificationManager, channel);
        }

        // Here NOTIFICATION_ID, 100, is used as the progress maximum, so progress counts up to
        // 100.
        getBuilder().setProgress(NOTIFICATION_ID, 0);
        getManager().notify(filenameHash, getBuilder().build());
    }

    // ============================================================
    // ===========  UPDATE PROGRESS  ===============================
    // ============================================================

    public void updateProgress(int filenameHash, int progress) {
        getBuilder().setProgress(NOTIFICATION_ID, progress);
        getBuilder().setContentText("Загрузка в процессе");
        getManager().notify(filenameHash, getBuilder().build());
    }

    // ============================================================
    // ===========  NOTIFICATION COMPLETED  ========================
    // ============================================================

    public void showCompleted(int filenameHash) {
        getBuilder().setContentText("Загрузка завершена");
        // A zero maximum removes the progress bar.
        getBuilder().setProgress(0, 0);
        getManager().notify(filenameHash, getBuilder().build());
    }

    // ============================================================
    // ===========  NOTIFICATION FAILED  ===========================
    // ============================================================

    public void showFailed(int filenameHash) {
        getBuilder().setContentText("Сбой загрузки");
        getBuilder().setProgress(0, 0);
        getManager().notify(filenameHash, getBuilder().build());
    }
}
