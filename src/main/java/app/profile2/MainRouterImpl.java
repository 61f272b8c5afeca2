/*
 * Carries out navigation for the main activity by putting fragments and dialogs on the activity's
 * support fragment manager, and also serves the chat and events-feed callbacks. Full screens are
 * added over R.id.fragmentContainer with slide animations and a back-stack entry, so popBackStack
 * removes the newest one. Menus and sheets are shown as dialog fragments through a transaction
 * that also goes on the back stack. Logout clears stored session data and the event repository
 * before restarting the activity.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat.ChatMenuSheet;
import app.chat2.ChatEventSink;
import app.dialogs.AppUtil;
import app.dialogs.SessionObserver;
import app.eventsync.FragmentHelpers;
import app.events4.BottomNavController;
import app.events4.EventRepository;
import app.model.ChatData;
import app.model.InnData;
import app.profile3.AvatarMenuFragment;
import app.presenters.ChatMessagesLoader;
import app.util.DpUtils;
import chat.ChatFragment;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;
import eventmenu.EventsFeed;
import kotlin.jvm.functions.Function1;
import requisites.RequisitesOrganizationFragment;
import userselector2.UserSelectorFragment;

public final class MainRouterImpl implements MainRouter, ChatEventSink, EventsFeed {
    /**
     * The host whose support fragment manager and context every method uses.
     */
    public MainActivity activity;


    public MainRouterImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        // Resets navigation by selecting the events tab of the shared bottom navigation view.
        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
    }

    @Override
    public void popBackStack() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void openProfileEdit() {

        DialogFragment menuFragment = new AvatarMenuFragment();
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // show(transaction, tag) commits the transaction, so adding it to the back stack first
        // lets a back press or popBackStack dismiss the dialog.
        transaction.addToBackStack("profileEdit");
        menuFragment.show(transaction, "profileEdit");

    }

    @Override
    public void logout() {
        // Session data is cleared first and cached events second, so the restarted activity starts
        // with neither.
        DpUtils.clearSession(this.activity);
        EventRepository.Companion.getInstance().clear();
        this.activity.restartActivity();
    }

    @Override
    public void observeEvents(Function1 onLoaded, Function1 onError) {
        String sessionToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        // When no token is stored, nothing is observed and neither callback runs.
        if (sessionToken != null) {
            // Observation is bound to the activity's lifecycle, so updates stop once the activity
            // is destroyed. Each update goes to a SessionObserver that wraps onLoaded.
            EventRepository.Companion.withToken(sessionToken).eventsData.observe(this.activity, new SessionObserver(onLoaded, 1));
        }

    }

    @Override
    public void addMessage(ChatData chat) {
        ChatMenuSheet.Companion2 companion = ChatMenuSheet.Companion;
        ChatMenuSheet bottomSheet = new ChatMenuSheet();
        Bundle args = new Bundle();
        // The chat is passed as a parcelable argument under "chatDataArg", so the sheet can read
        // it back after recreation.
        args.putParcelable("chatDataArg", chat);
        bottomSheet.setArguments(args);
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction tempTransaction = fragmentManager.beginTransaction();
        tempTransaction.addToBackStack("chatList");
        bottomSheet.show(tempTransaction, "chatList");
    }

    @Override
    public void handleEvent(ChatMessagesLoader listener) {
        FragmentTransaction fragmentTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        UserSelectorFragment.Companion companion = UserSelectorFragment.Companion;
        UserSelectorFragment userSelectorFragment = new UserSelectorFragment();
        userSelectorFragment.setSelectionListener(listener);
        // add, not replace, keeps the screen below alive underneath. The "chatList" back-stack
        // entry lets a back press remove only this fragment and play the pop animations.
        fragmentTransaction.add(R.id.fragmentContainer, userSelectorFragment, null);
        fragmentTransaction.addToBackStack("chatList");
        fragmentTransaction.commit();
    }

    @Override
    public void onChatOpened(ChatData chat) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        FragmentTransaction fragmentTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        // The chat screen is stacked over the current one in the same way as the user selector,
        // and back removes it.
        fragmentTransaction.add(R.id.fragmentContainer, ChatFragment.Companion.newInstance(chat), null);
        fragmentTransaction.addToBackStack("chatList");
        fragmentTransaction.commit();
    }

    @Override
    public void openRequisitesEdit(InnData data, Function1 setter) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(setter, "setter");
        RequisitesOrganizationFragment.Companion companion = RequisitesOrganizationFragment.Companion;
        RequisitesOrganizationFragment fragment = new RequisitesOrganizationFragment();
        Bundle args = new Bundle();
        // The requisites screen reads the INN data from "data_argument"; the tag on the add lets
        // the fragment be found later by name.
        args.putParcelable("data_argument", data);
        fragment.setArguments(args);
        RequisitesOrganizationFragment.Companion companion2 = RequisitesOrganizationFragment.Companion;
        FragmentTransaction transaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        transaction.add(R.id.fragmentContainer, fragment,
                "RequisitesOrganizationFragment");
        transaction.addToBackStack("profileEdit");
        transaction.commit();
        // commit schedules the transaction instead of running it at once, which is why the
        // Branches callback can still be set after it.
        fragment.setPushDataCallback(setter);
    }
}
