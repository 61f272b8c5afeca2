package app.events6;

import com.google.gson.Gson;
import android.os.Bundle;

import app.evravia.EvraViaFragment;
import app.events4.ChatConverter;
import app.events4.ProfileRepository;
import app.events4.SendEventAltLambda;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.dialogs.AppUtil;
import app.model.User;
import app.ui.notifications.NotificationsRepository;
import imagepreview.ImagePreviewFragment;
import ui.account.EventAccountFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import s5.f0;

/**
 * Opens event screens and loads notifications.
 */
public final class EventNavigator implements Navigator, NotificationsRepository {
    public final MainActivity activity;

    @Override
    public void showEventAccount(int eventId, Integer sectionId, User user, String lastVisit) {
        var account_fragment = new EventAccountFragment();
        var args = new Bundle();
        args.putInt("event_id", eventId);
        // Bundles cannot hold a null int, so a missing section is stored as -1. The reader must
        // treat -1 as "no section".
        args.putInt("section_id", sectionId != null ? sectionId : -1);
        args.putParcelable("user", user);
        args.putString("last_check_in", lastVisit);
        account_fragment.K3(args);

        var fragmentManager = activity.j();
        var transaction = new androidx.fragment.app.a_2(fragmentManager);
        // The fragment is added to the back stack under the same name as its tag, so popBack
        // returns to the previous screen.
        transaction.c("event_account");
        account_fragment.Y3(transaction, "event_account");
    }

    @Override
    public void popBack() {
        activity.j().U();
    }

    @Override
    public void showEvraVia(int eventId, Integer sectionId) {
        var fragment = new EvraViaFragment();

        var args = new Bundle();
        args.putInt("event_id", eventId);
        // This screen uses the fragment's own default section id instead of -1.
        args.putInt("section_id", sectionId != null ? sectionId :
                EvraViaFragment.DEFAULT_SECTION_ID);
        fragment.K3(args);

        var fragmentManager = activity.j();
        var fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.c("approved_accounts");
        fragment.Y3(fragmentTransaction, "approved_accounts");
    }

    @Override
    public void showAvatarConfirm(String avatarImage) {
        var fragment = ImagePreviewFragment.FACTORY.newInstance(avatarImage, false);
        var transaction = FragmentHelpers.createTransaction(activity.j(), R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);

        // The preview is added into the container with slide animations and a back-stack entry
        // named "confirmAccount".
        transaction.f(R.id.fragmentContainer, fragment, null, 1);
        transaction.c("confirmAccount");
        transaction.d();
    }

    @Override
    public void loadPage(int count, final Function3 onDataReady, final Function1 errorHandler) {
        // As with the event loaders, a missing token means no request is sent and neither callback
        // runs.
        var authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            var profileRepository = ProfileRepository.holder.getInstance();
            profileRepository.authToken = authToken;
            // The offset is always 0, so each call fetches the newest count notifications from the
            // start.
            var endpoint = "notifications?authtoken=" + profileRepository.getAuthToken()
                    + "&count=" + count + "&offset=0";

            var clientHolder = ApiClient.HOLDER.getInstance();
            var httpExecutor = f0.a_2.a(clientHolder.createClient(), clientHolder.baseUrl + endpoint, null, 2, null);
            var handler = new SendEventAltLambda(clientHolder, endpoint, onDataReady, errorHandler);
            var parser = new Gson();
            s5.h_2.b(httpExecutor, new ChatConverter(parser), handler);
        }
    }

    public EventNavigator(MainActivity activity) {
        this.activity = activity;
    }
}
