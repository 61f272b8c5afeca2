/*
 * Carries out navigation on the main activity's fragment manager. Opening a chat or a speakers
 * pager adds a fragment over the container with slide animations and pushes it on the back stack
 * under the name "chatList". Closing a poll or going back pops the top entry. Fragments are added
 * rather than replaced, so the screen underneath stays in place beneath the new one.
 */
package app.event;

import android.os.Bundle;

import app.model.ChatData;
import app.model.Speaker;
import app.eventsync.FragmentHelpers;
import app.navigation.NavigationListener;
import app.poll.PollCache;
import app.ui.ViewPagerFragment;
import chat.ChatFragment;
import app.events4.BottomNavController;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import java.util.ArrayList;
import java.util.List;

public final class MainNavigator implements EventNavigator, PollCache, NavigationListener {
    public MainActivity activity;

    public MainNavigator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void showSession(ChatData chat) {
        androidx.fragment.app.FragmentTransaction transaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        transaction.add(R.id.fragmentContainer, ChatFragment.Companion.newInstance(chat));
        transaction.addToBackStack("chatList");
        transaction.commit();
        // The bottom navigation is hidden for the chat screen; the contacts screen leaves it as it
        // is.
        BottomNavController.Companion.getInstance().hideNavigation();
    }

    @Override
    public void showContacts(List speakers, Speaker speakerList, boolean isParticipant) {
        androidx.fragment.app.FragmentTransaction transaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        ViewPagerFragment.Companion companion1 = ViewPagerFragment.COMPANION;
        // Copied into an ArrayList because the bundle stores parcelable lists only as ArrayList.
        ArrayList newInstance = new ArrayList(speakers);
        androidx.fragment.app.Fragment fragment = new ViewPagerFragment<>();
        Bundle bundle = new Bundle(4);
        bundle.putParcelableArrayList("arraylist_argument", newInstance);
        // These keys must match the ones the pager fragment reads; the contact flag comes from the
        // caller, while the meeting and chat-button flags are set to true here.
        bundle.putInt("type_argument", 6);
        bundle.putParcelable("entity_argument", speakerList);
        bundle.putBoolean("can_contact_argument", isParticipant);
        bundle.putBoolean("can_meeting_argument", true);
        bundle.putBoolean("show_chat_btn_argument", true);
        fragment.setArguments(bundle);
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.addToBackStack("chatList");
        transaction.commit();
    }

    @Override
    public void closePoll() {
        // Both back actions pop the most recent back-stack entry, removing whichever screen was
        // added last.
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void navigateBack() {
        this.activity.getSupportFragmentManager().popBackStack();
    }
}
