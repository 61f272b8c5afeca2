/*
 * Handles the result of an update-info request. When availability is 2 or 3 and a flexible update
 * is allowed, it registers an InstallStateListener through AppUpdateManager.updateListener and
 * then starts the flexible flow. Because registration comes first, no state change from the flow
 * can arrive before the listener exists. On every other path, an install status of 11 brings up
 * the install snackbar.
 */
package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.IntentSender;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

/**
 * Starts an available update, or offers to install an already downloaded one.
 */
public final class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {

    /**
     * onSuccess ignores its own argument and calls getResult() on this task each time it needs the
     * update info.
     */
    public final Task<AppUpdateInfo> updateTask;

    public final Activity activity;

    @Override
    public final void onSuccess(AppUpdateInfo obj) {
        Task<AppUpdateInfo> info = this.updateTask;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(info, "$appUpdateInfoTask");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        AppUpdateManager mgr = AppUpdateManager.INSTANCE;
        com.google.android.play.core.appupdate.AppUpdateManager mngr = mgr.getManager();
        boolean updateAvailable = false;
        // Availability values 2 and 3 both lead to the flexible-update path. Any other value skips
        // straight to the install-status check at the end.
        if (info.getResult().updateAvailability() == 2) {
            updateAvailable = true;
        } else {
            if (info.getResult().updateAvailability() == 3) {
                updateAvailable = true;
            }
        }

        if (updateAvailable) {
            AppUpdateInfo updateInfo = info.getResult();
            // Starts the update only when a flexible update is allowed for it.
            if (updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                AppUpdateInfo object = info.getResult();
                Intrinsics.checkNotNullExpressionValue(object, "info.result");
                AppUpdateInfo info2 = object;
                if (info2.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                    // The listener is stored in the shared static before registering, because
                    // InstallStateListener looks it up there to unregister itself.
                    AppUpdateManager.updateListener = new InstallStateListener(activity);
                    mngr.registerListener(AppUpdateManager.updateListener);
                }

                // A failed intent send is only printed. The method still returns afterwards, so
                // the snackbar check below is never reached on this path.
                try {
                    // Request code 8: MainActivity.onActivityResult reports a declined update.
                    mngr.startUpdateFlowForResult(info2, AppUpdateType.FLEXIBLE, activity, 8);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }

                return;
            }
        }

        // Reached when no update is available or when a flexible update is not allowed for it.
        if (info.getResult().installStatus() == 11) {
            mgr.showUpdateSnackbar(activity);
        }
    }

    public AppUpdateSuccessListener(Task<AppUpdateInfo> info, Activity activity) {
        updateTask = info;
        this.activity = activity;
    }
}
