package app.eventsync;

import android.view.View;

/**
 * Completes a downloaded update when the snackbar action is tapped.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public static final UpdateClickListener INSTANCE;

    @Override
    public final void onClick(View it) {
        // The manager is created lazily on first tap.
        com.google.android.play.core.appupdate.AppUpdateManager mgr = AppUpdateManager.INSTANCE.getManager();
        mgr.completeUpdate();
    }

    static {
        INSTANCE = new UpdateClickListener();
    }
}
