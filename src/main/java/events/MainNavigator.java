/*
 * Performs screen navigation for the main activity on behalf of several router interfaces. Most
 * methods build a fragment, pass its arguments in a Bundle and add it to fragmentContainer in a
 * transaction with slide animations, pushing it onto the back stack so that Back returns to the
 * previous screen. Dialog screens are shown through DialogFragment.show on a transaction that also
 * goes onto the back stack. Several interface methods simply forward to these, and the back-style
 * methods pop the fragment back stack. onDismiss signs the user out and restarts the activity.
 */
package events;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import app.account2.DialogCallbacks;
import app.booking.EventDetailFragment;
import app.dialogs.BaseDialogFragment;
import app.eventsync.FragmentHelpers;
import app.events4.BottomNavController;
import app.events4.EventApi;
import app.filter.FilterFragment2;
import app.model.Commercial;
import app.model.Event;
import app.model.Poll;
import app.polls.PollNavigator;
import app.pollvote.PollVoteFragment;
import app.promocode.PromoCodeFragment;
import app.rank.RankRouter;
import app.webinar.WebinarFragment;
import app.welcome.WelcomeDialogFragment;
import app.profile2.ProfileEditFragment;
import ui.listeners.AdvertisementFragment;
import ui.listeners.CommercialFragment;
import app.util.DpUtils;

public final class MainNavigator implements PromoNavigator, PollNavigator, DialogCallbacks, RankRouter {
    /**
     * All fragment work goes through this activity's support FragmentManager.
     */
    public MainActivity activity;

    @Override
    public void openProfile() {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        // add keeps the screen below in place, and the back stack entry named profile lets Back
        // remove this one.
        transaction.add(R.id.fragmentContainer, ProfileEditFragment.Companion.newInstance(false));
        transaction.addToBackStack("profile");
        transaction.commit();
    }

    @Override
    public void openPromo() {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        PromoCodeFragment.Companion companion = PromoCodeFragment.Companion;
        transaction.add(R.id.fragmentContainer, new PromoCodeFragment());
        transaction.addToBackStack("events");
        transaction.commit();
    }

    @Override
    public void openAdvertisement(String advertisementDescription, String advertisementUrl) {
        AdvertisementFragment.Companion companion = AdvertisementFragment.Companion;
        Bundle bundle = new Bundle();
        bundle.putString("name", advertisementDescription);
        bundle.putString("url", advertisementUrl);
        // The title and url reach AdvertisementFragment as the Bundle arguments name and url,
        // which survive fragment recreation.
        AdvertisementFragment advertisementFragment = new AdvertisementFragment();
        advertisementFragment.setArguments(bundle);
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        transaction.add(R.id.fragmentContainer, advertisementFragment);
        transaction.addToBackStack("events");
        transaction.commit();
    }

    @Override
    public void openEvent(Event event) {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        // Events with type 1 open the webinar screen and every other type opens the event detail
        // screen; both are keyed by eventId.
        BaseDialogFragment fragment = event.type == 1 ? WebinarFragment.Companion.newInstance(event.eventId) : EventDetailFragment.FACTORY.newInstance(event.eventId);
        transaction.add(R.id.fragmentContainer, fragment);
        // The fragment is also recorded in the bottom navigation controller's tab stack before the
        // transaction commits.
        BottomNavController.Companion.getInstance().getTabStack().add(fragment);
        transaction.addToBackStack("events");
        transaction.commit();
    }

    @Override
    public void openPoll(Poll poll) {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        PollVoteFragment.Companion companion = PollVoteFragment.companion;
        PollVoteFragment pollVoteFragment = new PollVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poll", poll);
        pollVoteFragment.setArguments(bundle);
        transaction.add(R.id.fragmentContainer, pollVoteFragment);
        transaction.addToBackStack("pollsList");
        transaction.commit();
    }

    @Override
    public void showCommercial(Commercial commercial) {
        CommercialFragment.Companion companion = CommercialFragment.companion;
        CommercialFragment commercialFragment = new CommercialFragment();
        Bundle arguments = new Bundle();
        arguments.putString("description", commercial.description);
        arguments.putString("url", commercial.url);
        commercialFragment.setArguments(arguments);
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // DialogFragment.show(transaction, tag) adds the dialog and commits the transaction, so
        // the back stack entry must be added first; Back then dismisses the dialog.
        transaction.addToBackStack("event");
        commercialFragment.show(transaction, "event");
    }

    @Override
    public void openEventsFilter() {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        FilterFragment2.Companion companion = FilterFragment2.Companion;
        FilterFragment2 filterFragment = new FilterFragment2();
        // op 2 replaces the current fragment instead of adding over it
        transaction.replace(R.id.fragmentContainer, filterFragment, "eventsFilter");
        transaction.addToBackStack("events");
        transaction.commit();
    }

    @Override
    public void onDismiss() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(this.activity.getString(R.string.server_client_id));
        builder.requestEmail();
        GoogleSignInOptions googleSignInOptions = builder.build();
        MainActivity mainActivity = this.activity;
        // signOut runs asynchronously, and with an empty completion listener the rest of this
        // method does not wait for it.
        GoogleSignIn.getClient(mainActivity, googleSignInOptions).signOut().addOnCompleteListener(this.activity, task -> { });
        // The token is read before clearAuthData runs; without a stored token the server logout is
        // skipped, but local data is still cleared and the activity restarted.
        String authToken = DpUtils.readAuthToken(this.activity);
        if (authToken != null) {
            // acquire the lock once before using the shared instance
            synchronized (EventApi.INSTANCE) {
            }
            EventApi.INSTANCE.logout(authToken);
        }
        DpUtils.clearAuthData(this.activity);
        // restartActivity comes last, after the stored auth data has been cleared.
        this.activity.restartActivity();
    }

    @Override
    public void showWelcome(int i) {
        // The int argument goes unchanged to the WelcomeDialogFragment constructor.
        DialogFragment dialogFragment = new WelcomeDialogFragment(i);
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack("welcome");
        dialogFragment.show(transaction, "welcome");
    }

    public MainNavigator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void refresh() {
        // popBackStack is asynchronous, so the top entry is removed when the FragmentManager
        // executes its pending operations, not before this returns.
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void dismiss() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void navigateToEvent(Commercial event) {
        // Forwards to showCommercial, so the Commercial opens as a dialog.
        showCommercial(event);
    }

    @Override
    public void navigateToAdvertisement(Event advertisement) {
        // Forwards to openEvent, so the Event opens as a webinar or event detail screen depending
        // on its type.
        openEvent(advertisement);
    }

    @Override
    public void navigateToEvents() {
        openEventsFilter();
    }

    @Override
    public void navigateBack() {
        // Delegates to refresh, which pops the top back stack entry.
        refresh();
    }

    @Override
    public void navigateToWeb(String title, String url) {
        // Forwards to openAdvertisement, passing the title as the name argument and the url as
        // url.
        openAdvertisement(title, url);
    }

    @Override
    public void onCancel() {
        // Pops the back stack exactly like dismiss and refresh.
        this.activity.getSupportFragmentManager().popBackStack();
    }
}
