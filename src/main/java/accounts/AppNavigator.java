package accounts;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j0_2;

import auth.LoginFragment;
import app.callbacks.SubscriptionCallbackAdapter;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;
import app.eventsync.FragmentHelpers;
import app.registration.RegionFragment;
import app.sections2.SectionsFragment;
import sort.SortFragment;
import tasks.TaskRunner;
import app.ui2.ViewUtilsKt;
import app.dialogs.AppUtil;
import welcome.WelcomeListener;

/**
 * AppNavigator – provides navigation methods used by the application.
 * It delegates back navigation to the activity’s fragment manager and opens
 * new events using the application-specific fragment.
 */
public final class AppNavigator implements Navigator, WelcomeListener {
    /**
     * All navigation runs through this activity's fragment manager.
     */
    public MainActivity activity;

    public AppNavigator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Navigates back by popping the fragment stack.
     */
    @Override
    public void goBack() {
        // Pops the top back stack entry.
        this.activity.j().U();
    }

    /**
     * Opens the event details fragment.
     *
     * @param eventId   The event ID.
     * @param eventName The event name.
     */
    @Override
    public void openEvent(int eventId, String eventName) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        SectionsFragment fragment = SectionsFragment.Companion.newInstance(eventId, eventName);
        FragmentManager supportFragmentManager = activity.j();
        // Slide animations cover both entering and popping, so back slides the opposite way.
        androidx.fragment.app.a_2 transaction = FragmentHelpers.createTransaction( supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left );
        transaction.f( R.id.fragmentContainer, fragment, null, 1 );
        // Entry named applications, so back returns to the accounts list.
        transaction.c( "applications" );
        transaction.d();
    }

    /**
     * Opens the sort options fragment.
     *
     * @param currentOption  Current sort option.
     * @param allowStatusSort Whether sorting by status is allowed.
     */
    @Override
    public void openSortOptions(int currentOption, boolean allowStatusSort) {
        SortFragment.Companion companion = SortFragment.Companion;
        SortFragment sortFragment = new SortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt( "selected_sort_option", currentOption );
        bundle.putBoolean( "status_options_enabled", allowStatusSort );
        // Arguments are set before the dialog is shown so the fragment can read them on creation.
        sortFragment.K3( bundle );
        FragmentManager fm = this.activity.j();
        j0_2 transaction = new androidx.fragment.app.a_2( fm );
        transaction.c( "applications_sort" );
        // Shown as a dialog under the applications_sort back stack name.
        sortFragment.Y3( transaction, "applications_sort" );
    }
    @Override
    public void openLogin() {
        LoginFragment.Companion companion = LoginFragment.Companion;
        this.openScreen( new LoginFragment(), "login" );
    }
    @Override
    public void openRegister() {
        RegionFragment.Companion companion = RegionFragment.Companion;
        this.openScreen( new RegionFragment(), "registration" );
    }

    /**
     * Adds the screen to the welcome back stack entry with slide animations.
     */
    public void openScreen( androidx.fragment.app.m_2 fragment, String tag ) {
        FragmentManager supportFragmentManager = this.activity.j();
        androidx.fragment.app.a_2 transaction = FragmentHelpers.createTransaction( supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left );
        transaction.f( R.id.fragmentContainer, fragment, tag, 1 );
        transaction.c( "welcome" );
        transaction.d();
    }
    @Override
    public void logout() {
        // The activity restarts before the token is read, so the token used is the one still
        // stored at that moment.
        this.activity.restartActivity();
        String token = AppUtil.readPreference( this.activity, "context", "auth_data", 0, "auth_token", null );
        // Without a stored token no subscription task is started.
        if(token != null) {
            ViewUtilsKt.assertContext(activity);
            TaskRunner.Companion.getInstance().run( new SubscriptionCallbackAdapter(token, 5), null );
        }

    }
    
}
