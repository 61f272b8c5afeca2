/*
 * Holds the shared Play in-app update manager and the snackbar that offers to install a downloaded
 * update. The manager is created on the first getManager() call. updateListener is shared state:
 * AppUpdateSuccessListener stores an InstallStateListener here before registering it, and
 * InstallStateListener reads it back to unregister itself.
 */
package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * In-app update handling.
 */
public final class AppUpdateManager {
    /**
     * Stays null until AppUpdateSuccessListener starts a flexible update. InstallStateListener
     * throws if the field is still unset when it tries to unregister.
     */
    public static InstallStateListener updateListener;

    public static final AppUpdateManager INSTANCE = new AppUpdateManager();

    /**
     * ManagerFactory runs only on the first getValue(). Kotlin's lazy() without a mode
     * synchronizes that first call, so every later getManager() returns the same manager.
     */
    public static final Lazy managerLazy = LazyKt.lazy(ManagerFactory.INSTANCE);

    public final void showUpdateSnackbar(Activity activity) {
        Snackbar updateSnackbar = Snackbar.make(
                activity.findViewById(android.R.id.content),
                "Обновление загружено", -2);
        // Anchoring to the bottom tab bar keeps the snackbar above it. The cast throws if
        // R.id.bottomTabbar is not a BottomNavigationView.
        View navBar = (BottomNavigationView) activity.findViewById(R.id.bottomTabbar);
        updateSnackbar.setAnchorView(navBar);
        updateSnackbar.setAction("Установить", UpdateClickListener.INSTANCE);
        Context context = activity.getApplicationContext();
        // The action text is recolored by reaching into the snackbar's view, whose first child is
        // cast to SnackbarContentLayout. A different layout there would throw a
        // ClassCastException.
        int actionColor = ContextCompat.getColor(context, R.color.ks_white);
        ((SnackbarContentLayout) ((ViewGroup) updateSnackbar.getView()).getChildAt(0)).getActionView().setTextColor(actionColor);
        updateSnackbar.show();
    }

    public final com.google.android.play.core.appupdate.AppUpdateManager getManager() {
        return (com.google.android.play.core.appupdate.AppUpdateManager) managerLazy.getValue();
    }

    /** Creates the Play in-app update manager on first use. */
    public static final class ManagerFactory extends Lambda implements Function0 {
        public static final ManagerFactory INSTANCE = new ManagerFactory();

        @Override
        public final Object invoke() {
            Context context = MainApplication.Companion.getAppContext();
            com.google.android.play.core.appupdate.AppUpdateManager create = AppUpdateManagerFactory.create(context);
            Intrinsics.checkNotNullExpressionValue(create, "create(\n        MainApplication.getAppContext())");
            return create;
        }

        public ManagerFactory() {
            super(0);
        }
    }

}
