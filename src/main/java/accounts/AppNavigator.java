/*
 * Moves between screens of the single activity through its support FragmentManager. openEvent and
 * openScreen add a fragment over the container with slide animations and record the step on the
 * back stack, so goBack pops it again. openSortOptions gives the sort fragment its arguments and
 * shows it with its own transaction. logout restarts the activity and, when an auth token is
 * stored, asks Firebase Messaging for the device token.
 */
package accounts;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import auth.LoginFragment;
import app.events.callbacks.ResultHandler;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;
import app.eventsync.FragmentHelpers;
import app.registration.RegionFragment;
import app.sections2.SectionsFragment;
import sort.SortFragment;
import com.google.firebase.messaging.FirebaseMessaging;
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
     * Public and not final, so each navigation call uses whichever activity is assigned at the
     * time of the call.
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
        this.activity.getSupportFragmentManager().popBackStack();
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
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction( supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left );
        // Using add rather than replace keeps the previous fragment underneath the new one; no tag
        // is given, so this fragment cannot be found by tag.
        transaction.add( R.id.fragmentContainer, fragment, null );
        // The named entry "applications" lets the stack be popped back to this point by name.
        transaction.addToBackStack( "applications" );
        transaction.commit();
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
        // Arguments travel under plain string keys, so any reader must use exactly the same
        // spelling.
        bundle.putInt( "selected_sort_option", currentOption );
        bundle.putBoolean( "status_options_enabled", allowStatusSort );
        sortFragment.setArguments( bundle );
        FragmentManager fm = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The back-stack entry is set on the transaction before show receives it, so the entry
        // belongs to that same transaction.
        transaction.addToBackStack( "applications_sort" );
        sortFragment.show( transaction, "applications_sort" );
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
     * Shared by openLogin and openRegister; the tag lets the fragment be looked up later, and
     * every screen opened here shares the back-stack name "welcome".
     */
    public void openScreen( Fragment fragment, String tag ) {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction( supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left );
        transaction.add( R.id.fragmentContainer, fragment, tag );
        transaction.addToBackStack( "welcome" );
        transaction.commit();
    }
    @Override
    public void logout() {
        this.activity.restartActivity();
        // The token is read after restartActivity has been called; without a stored token no
        // device-token request is made.
        String token = AppUtil.readPreference( this.activity, "context", "auth_data", 0, "auth_token", null );
        if(token != null) {
            ViewUtilsKt.assertContext(activity);
            // The request is asynchronous: ResultHandler runs only on success and receives the
            // stored token, and no failure listener is attached.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener( new ResultHandler(token, 5) );
        }

    }
    
}
