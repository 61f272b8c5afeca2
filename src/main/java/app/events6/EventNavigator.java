/*
 * Performs screen navigation and one notifications request for the activity. The account and
 * approved-accounts screens are shown as dialog fragments whose transactions go on the back stack,
 * so popBack dismisses the most recent one. The avatar preview is added into the fragment
 * container inside an animated transaction. loadPage reads the stored auth token, copies it into
 * the ProfileRepository singleton and issues a notifications request, passing results and errors
 * to the given functions.
 */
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
import ui.account.AccountDialogFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import com.github.kittinunf.fuel.core.DeserializableKt;

public final class EventNavigator implements Navigator, NotificationsRepository {
    public final MainActivity activity;

    @Override
    public void showEventAccount(int eventId, Integer sectionId, User user, String lastVisit) {
        var account_fragment = new AccountDialogFragment();
        var args = new Bundle();
        args.putInt("event_id", eventId);
        // A Bundle int cannot hold null, so a missing section is stored as -1, and readers must
        // treat -1 as no section.
        args.putInt("section_id", sectionId != null ? sectionId : -1);
        args.putParcelable("user", user);
        // lastVisit may be null, and putString stores that null as is.
        args.putString("last_check_in", lastVisit);
        account_fragment.setArguments(args);

        var fragmentManager = activity.getSupportFragmentManager();
        var transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack("event_account");
        // DialogFragment.show(transaction, tag) commits the transaction itself, so no explicit
        // commit follows. The back-stack entry lets popBack close the dialog.
        account_fragment.show(transaction, "event_account");
    }

    @Override
    public void popBack() {
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void showEvraVia(int eventId, Integer sectionId) {
        var fragment = new EvraViaFragment();

        var args = new Bundle();
        args.putInt("event_id", eventId);
        // Here a missing section is encoded with EvraViaFragment.NO_SECTION_ID rather than the
        // literal -1 used in showEventAccount.
        args.putInt("section_id", sectionId != null ? sectionId :
                EvraViaFragment.NO_SECTION_ID);
        fragment.setArguments(args);

        var fragmentManager = activity.getSupportFragmentManager();
        var fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("approved_accounts");
        fragment.show(fragmentTransaction, "approved_accounts");
    }

    @Override
    public void showAvatarConfirm(String avatarImage) {
        var fragment = ImagePreviewFragment.Companion.getFACTORY().newInstance(avatarImage, false);
        var transaction = FragmentHelpers.createTransaction(activity.getSupportFragmentManager(), R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);

        // The preview is added on top of the existing content rather than replacing it, and the
        // back-stack entry lets popBack remove it.
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.addToBackStack("confirmAccount");
        transaction.commit();
    }

    @Override
    public void loadPage(int count, final Function3 onDataReady, final Function1 errorHandler) {
        var authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        // Without a stored token no request is made, and neither onDataReady nor errorHandler is
        // called.
        if (authToken != null) {
            var profileRepository = ProfileRepository.holder.getInstance();
            profileRepository.authToken = authToken;
            // The offset is fixed at 0, so each call fetches the first count notifications; count
            // 20 gives "...&count=20&offset=0".
            var endpoint = "notifications?authtoken=" + profileRepository.getAuthToken()
                    + "&count=" + count + "&offset=0";

            var clientHolder = ApiClient.HOLDER.getInstance();
            var httpExecutor = clientHolder.createClient().get(clientHolder.baseUrl + endpoint, null);
            var handler = new SendEventAltLambda(clientHolder, endpoint, onDataReady, errorHandler);
            var parser = new Gson();
            DeserializableKt.response(httpExecutor, new ChatConverter(parser), handler);
        }
    }

    public EventNavigator(MainActivity activity) {
        this.activity = activity;
    }
}
