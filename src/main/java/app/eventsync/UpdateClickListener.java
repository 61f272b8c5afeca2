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
        m9.b_2 mgr = AppUpdateManager.INSTANCE.getManager();
        mgr.a();
    }

    static {
        INSTANCE = new UpdateClickListener();
    }
}
