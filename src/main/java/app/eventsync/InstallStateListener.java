/*
 * Responds to Play install-state updates for the flexible update that AppUpdateSuccessListener
 * starts. Status 11 shows the install snackbar, status 4 unregisters this listener from the shared
 * manager, and every other status is only logged.
 */
package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.util.Log;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Reacts to install state changes of an in-app update.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final Activity activity;

    @Override
    public final void onStateUpdate(InstallState obj) {
        Activity activity = this.activity;
        InstallState state = obj;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        int installStatus = state.installStatus();
        boolean isDownloaded = installStatus == 4;

        if (!isDownloaded) {
            if (installStatus == 11) {
                AppUpdateManager.INSTANCE.showUpdateSnackbar(activity);
            } else {
                Log.i("UpdateStatus",
                        new StringBuilder("InstallStateUpdatedListener: state: ").append(state.installStatus())
                        .toString());
            }
        } else {
            // The listener to remove is read from AppUpdateManager.updateListener, not taken from
            // this object. The two match because AppUpdateSuccessListener stores the listener
            // there before registering it.
            com.google.android.play.core.appupdate.AppUpdateManager manager = AppUpdateManager.INSTANCE.getManager();
            InstallStateListener updateListener = AppUpdateManager.updateListener;
            if (updateListener != null) {
                manager.unregisterListener(updateListener);
            } else {
                // An unset shared listener is treated as an uninitialized property, so status 4
                // then throws instead of returning.
                Intrinsics.throwUninitializedPropertyAccessException("updateListener");
                throw null;
            }
        }
    }

    public InstallStateListener(Activity activity) {
        this.activity = activity;
    }
}
