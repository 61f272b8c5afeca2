package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.util.Log;
import com.google.android.play.core.install.InstallState;

/**
 * Reacts to install state changes of an in-app update.
 */
public final class InstallStateListener implements q9.a_2 {
    public final Activity activity;

    @Override
    public final void a(Object obj) {
        Activity activity = this.activity;
        InstallState state = (InstallState) obj;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        int installStatus = state.c();
        // Status 4 unregisters the listener; status 11 offers the snackbar; any other status is
        // only logged.
        boolean isDownloaded = installStatus == 4;

        if (!isDownloaded) {
            if (installStatus == 11) {
                AppUpdateManager.INSTANCE.showUpdateSnackbar(activity);
            } else {
                Log.i("UpdateStatus",
                        android.support.v4.media.a_2.h("InstallStateUpdatedListener: state: ").append(state.c())
                        .toString());
            }
        } else {
            m9.b_2 manager = AppUpdateManager.INSTANCE.getManager();
            InstallStateListener updateListener = AppUpdateManager.updateListener;
            if (updateListener != null) {
                manager.c(updateListener);
            } else {
                // Fails if the static listener was never set by AppUpdateSuccessListener.
                Intrinsics.throwUninitializedPropertyAccessException("updateListener");
                throw null;
            }
        }
    }

    public InstallStateListener(Activity activity) {
        this.activity = activity;
    }
}
