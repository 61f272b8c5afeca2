package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import aj.d0;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;
import h.u_2;

/**
 * In-app update handling.
 */
public final class AppUpdateManager {
    public static InstallStateListener updateListener;

    public static final AppUpdateManager INSTANCE = new AppUpdateManager();

    /**
     * Created lazily on first getManager call, not when the class loads.
     */
    public static final ei.g managerLazy = (ei.g) d0.v(ManagerFactory.INSTANCE);

    public final void showUpdateSnackbar(Activity activity) {
        Snackbar updateSnackbar = Snackbar.make(
                activity.findViewById(android.R.id.content),
                "Обновление загружено", -2);
        View navBar = (BottomNavigationView) activity.findViewById(R.id.bottomTabbar);
        BaseTransientBottomBar.f_2 previousListener = updateSnackbar.f;
        // Clears the snackbar's existing anchor before a new one is set.
        if (previousListener != null) {
            previousListener.a();
        }
        BaseTransientBottomBar.f_2 anchor = null;
        // The snackbar sits above the bottom tab bar when it exists; otherwise it has no anchor.
        if (navBar != null) {
            anchor = new BaseTransientBottomBar.f_2(updateSnackbar, navBar);
            // Layout updates are watched only when the bar is already attached; attach changes are
            // always watched.
            if (r0.b0_2.g.b(navBar)) {
                navBar.getViewTreeObserver().addOnGlobalLayoutListener(anchor);
            }

            navBar.addOnAttachStateChangeListener(anchor);
        }

        updateSnackbar.f = anchor;
        updateSnackbar.setAction("Установить", UpdateClickListener.INSTANCE);
        Context context = activity.getApplicationContext();
        int actionColor = h0.a_2.d_2.a(context, R.color.ks_white);
        ((SnackbarContentLayout) updateSnackbar.c.getChildAt(0)).getActionView().setTextColor(actionColor);
        updateSnackbar.o();
    }

    public final m9.b_2 getManager() {
        return (m9.b_2) managerLazy.getValue();
    }

    /** Creates the Play in-app update manager on first use. */
    public static final class ManagerFactory extends Lambda implements Function0 {
        public static final ManagerFactory INSTANCE = new ManagerFactory();

        @Override
        public final Object invoke() {
            Context context = MainApplication.Companion.getAppContext();
            m9.q_2 holder;
            // Locking on the class creates the shared holder only once, even across threads.
            synchronized (m9.d_2.class) {
                if (m9.d_2.a == null) {
                    Context wrapper = context.getApplicationContext();
                    // Uses the given context when it has no application context.
                    if (wrapper == null) {
                        wrapper = context;
                    }

                    u_2 ctx = new u_2(wrapper);
                    m9.d_2.a = new m9.q_2(ctx);
                }

                holder = m9.d_2.a;
            }

            m9.b_2 create = (m9.b_2) holder.b.b();
            Intrinsics.checkNotNullExpressionValue(create, "create(\n        MainApplication.getAppContext())");
            return create;
        }

        public ManagerFactory() {
            super(0);
        }
    }

}
