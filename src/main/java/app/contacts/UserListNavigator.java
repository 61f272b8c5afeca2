/*
 * Handles screen changes for the contact list through the activity's fragment manager. Selecting a
 * contact opens a chat fragment, and adding a contact opens a ViewPagerFragment with the user
 * list. Both use slide animations and are pushed onto the back stack as "userlist", so goHome or
 * Back returns to the list.
 */
package app.contacts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.eventsync.FragmentHelpers;
import app.events4.BottomNavController;
import app.model.ChatData;
import app.model.User;
import app.ui.ViewPagerFragment;

import chat.ChatFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;
import com.sylatia.youevents.R.id;

import poll.ContactAddedListener;

import java.util.ArrayList;
import java.util.List;

public final class UserListNavigator implements ContactSelectionListener, ContactAddedListener {
    public final MainActivity activity;

    @Override
    public void onContactSelected(ChatData chatData) {
        FragmentTransaction fragmentTransaction = FragmentHelpers.createTransaction(activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);

        // Using add rather than replace keeps the current fragment in the container underneath the
        // chat.
        fragmentTransaction.add(id.fragmentContainer, ChatFragment.Companion.newInstance(chatData), (String) null);

        fragmentTransaction.addToBackStack("userlist");
        fragmentTransaction.commit();
        // Only the chat path hides the bottom navigation; onContactAdded leaves it unchanged.
        BottomNavController.Companion.getInstance().hideNavigation();
    }

    @Override
    public void onContactAdded(List<User> users, User entity) {
        FragmentTransaction fragmentTransaction = FragmentHelpers.createTransaction(activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);

        // putParcelableArrayList requires an ArrayList, so the incoming list is copied into one.
        ArrayList<User> userList = new ArrayList<>(users);
        Fragment fragment = new ViewPagerFragment();
        // The capacity of 4 is only a sizing hint; the Bundle still holds all six entries below.
        Bundle bundle = new Bundle(4);
        bundle.putParcelableArrayList("arraylist_argument", userList);
        bundle.putInt("type_argument", 4);
        bundle.putParcelable("entity_argument", entity);
        bundle.putBoolean("can_contact_argument", true);
        bundle.putBoolean("can_meeting_argument", true);
        bundle.putBoolean("show_chat_btn_argument", true);
        fragment.setArguments(bundle);

        fragmentTransaction.add(id.fragmentContainer, fragment, (String) null);

        fragmentTransaction.addToBackStack("userlist");
        fragmentTransaction.commit();
    }

    @Override
    public void goHome() {
        // popBackStack runs asynchronously and removes the top entry. After either forward action,
        // that entry is the "userlist" transaction.
        activity.getSupportFragmentManager().popBackStack();
    }

    public UserListNavigator(MainActivity activity) {
        this.activity = activity;
    }

}
