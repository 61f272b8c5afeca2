/*
 * Implements MemberCallback by driving the activity's fragment manager. showEvent and
 * showMemberDialog each add a fragment over the container with slide animations, and push it onto
 * the back stack under its own name. Because fragments are added rather than replaced, the
 * previous screen stays underneath, and goBack's pop returns to it. showEvent also hides the
 * bottom navigation.
 */
package app.eventmember;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import chat.ChatFragment;
import app.eventsync.FragmentHelpers;
import app.ui.ViewPagerFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import app.model.ChatData;
import app.model.Member;

import java.util.ArrayList;
import java.util.List;

import app.events4.BottomNavController;

public final class MemberDialogNavigator implements MemberCallback {

    public MainActivity activity;

    public MemberDialogNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void goBack() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void showEvent(final ChatData event) {
        // Both screens pass the same four slide animations to createTransaction.
        final FragmentTransaction transaction = FragmentHelpers.createTransaction(
          this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        // operation 1 adds the fragment to the container
        transaction.add(R.id.fragmentContainer, ChatFragment.Companion.newInstance(event));
        // The back stack entry lets goBack, or the system back button, remove the chat fragment
        // again.
        transaction.addToBackStack("event");
        transaction.commit();

        // commit only schedules the transaction, so the navigation bar can be hidden before the
        // chat fragment is shown.
        BottomNavController.Companion.getInstance().hideNavigation();
    }

    @Override
    public final void showMemberDialog(final List<Member> members, final Member member, boolean canMeeting) {
        final FragmentTransaction transaction = FragmentHelpers.createTransaction(
          this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        // Copied into an ArrayList because putParcelableArrayList accepts only an ArrayList.
        final ArrayList memberList = new ArrayList<>(members);
        final Fragment fragment = new ViewPagerFragment<>();
        // The capacity of 4 is only an initial size hint; six entries are put below, and the
        // Bundle grows to hold them.
        final Bundle arguments = new Bundle(4);
        arguments.putParcelableArrayList("arraylist_argument", memberList);
        arguments.putInt("type_argument", 5);
        arguments.putParcelable("entity_argument", member);
        // Contacting is enabled for every member dialog opened here, while meetings follow the
        // caller's flag.
        arguments.putBoolean("can_contact_argument", true);
        arguments.putBoolean("can_meeting_argument", canMeeting);
        arguments.putBoolean("show_chat_btn_argument", true);
        fragment.setArguments(arguments);
        // operation 1 adds the fragment to the container
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.addToBackStack("dialog");
        transaction.commit();
    }
}
