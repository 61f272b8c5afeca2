package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.IntentSender;

/**
 * Starts an available update, or offers to install an already downloaded one.
 */
public final class AppUpdateSuccessListener implements e8.f_2 {

    public final e8.i_2 updateTask;

    public final Activity activity;

    @Override
    public final void onSuccess(Object obj) {
        e8.i_2 info = this.updateTask;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(info, "$appUpdateInfoTask");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        AppUpdateManager mgr = AppUpdateManager.INSTANCE;
        m9.b_2 mngr = mgr.getManager();
        boolean updateAvailable = false;
        // Availability codes 2 and 3 both start an update.
        if (((m9.a_2) info.m()).a == 2) {
            updateAvailable = true;
        } else {
            if (((m9.a_2) info.m()).a == 3) {
                updateAvailable = true;
            }
        }

        if (updateAvailable) {
            m9.a_2 updateInfo = (m9.a_2) info.m();
            // Starts the update only when c_2.c() is allowed for this update.
            if (updateInfo.a(m9.c_2.c()) != null) {
                Object object = info.m();
                Intrinsics.checkNotNullExpressionValue(object, "info.result");
                m9.a_2 info2 = (m9.a_2) object;
                if (info2.a(m9.c_2.c()) != null) {
                    // The listener is kept in a static field so InstallStateListener can
                    // unregister it later.
                    AppUpdateManager.updateListener = new InstallStateListener(activity);
                    mngr.e(AppUpdateManager.updateListener);
                }

                try {
                    mngr.d(info2, activity);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }

                // Returns here, so the downloaded-status check below runs only when no update was
                // started.
                return;
            }
        }

        // Install status 11 means already downloaded; this offers the install snackbar.
        if (((m9.a_2) info.m()).b == 11) {
            mgr.showUpdateSnackbar(activity);
        }
    }

    public AppUpdateSuccessListener(e8.i_2 info, Activity activity) {
        updateTask = info;
        this.activity = activity;
    }
}
