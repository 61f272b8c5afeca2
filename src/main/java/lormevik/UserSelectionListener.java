/*
 * Handles row actions from a ParticipantAdapter on the favorites list. Add and remove go to the
 * host fragment's view model, which updates the list and the stored ids. A click opens a
 * ViewPagerFragment over the whole list, set up for users or for speakers according to the host's
 * fragmentType. users is the same sorted list the adapter shows, so the pager sees the same order.
 */
package lormevik;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.eventsync.FragmentHelpers;
import app.model.Speaker;
import app.model.User;
import app.ui.ParticipantAdapter;
import app.ui.ViewPagerFragment;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class UserSelectionListener implements ParticipantAdapter.ParticipantListener {

    public final List<User> users;
    public final FavoritePersonFragment fragmentHost;

    public UserSelectionListener(FavoritePersonFragment fragmentHost, List<User> users) {
        this.fragmentHost = fragmentHost;
        this.users = users;
    }


    @Override
    public final boolean isSelectable(User user) {
        return true;
    }

    @Override
    public final void onRemove(User user) {
        FavoritePersonViewModel viewModel = fragmentHost.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // isLoading is set true only after the removal and its cache write have finished.
        viewModel.removeFavorite(user);
        FavoritePersonViewModel viewModel2 = fragmentHost.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel2.isLoading.setValue(Boolean.TRUE);
    }

    @Override
    public final void onAdd(User user) {
        FavoritePersonViewModel viewModel = fragmentHost.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.addFavorite(user);
    }


    @Override
    public final void onParticipantAction(User user) {
        // Ничего не делаем
    }

    @Override
    public final void onParticipantClick(User user) {
        FavoritePersonFragment host = fragmentHost;
        List<User> users = this.users;
        // Built on the activity's fragment manager, so the detail page goes into the activity's
        // fragmentContainer rather than into this fragment.
        FragmentTransaction transaction =
                FragmentHelpers.createTransaction(
                        host.requireActivity().getSupportFragmentManager(),
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_pop_in_right,
                        R.anim.slide_pop_out_left
                );

        // A null fragmentType maps to -1; that value, and any other value besides 0 or 1, adds no
        // page.
        switch (host.fragmentType != null ? host.fragmentType : -1) {
            case 0: {
                // The whole list is copied into an ArrayList for putParcelableArrayList and passed
                // alongside the clicked user.
                ArrayList<User> wrapped = new ArrayList<>(users);
                Fragment fragment =
                         new ViewPagerFragment<>();
                Bundle args = new Bundle(4);
                args.putParcelableArrayList("arraylist_argument", wrapped);
                args.putInt("type_argument", 4);
                args.putParcelable("entity_argument", user);
                args.putBoolean("can_contact_argument", true);
                args.putBoolean("can_meeting_argument", true);
                args.putBoolean("show_chat_btn_argument", true);
                fragment.setArguments(args);
                // add rather than replace keeps the list underneath the new page.
                transaction.add(R.id.fragmentContainer, fragment);
                break;
            }
            case 1: {
                ArrayList<Speaker> speakers = new ArrayList<>();
                for (User u : users) {
                    // Each user is wrapped as a Speaker with the same flag value as the clicked
                    // one, so the list entries and the entity are built alike.
                    speakers.add(new Speaker(u, 0x0FFB));
                }
                ArrayList<Speaker> wrapped = new ArrayList<>(speakers);
                Speaker speakerData = new Speaker(user, 0x0FFB);
                // Contacting is allowed only outside webinars; isWebinar comes from the host's
                // is_webinar argument.
                boolean canContact = !host.isWebinar;

                Fragment fragment =
                         new ViewPagerFragment<>();
                Bundle args = new Bundle(4);
                args.putParcelableArrayList("arraylist_argument", wrapped);
                args.putInt("type_argument", 6);
                args.putParcelable("entity_argument", speakerData);
                args.putBoolean("can_contact_argument", canContact);
                args.putBoolean("can_meeting_argument", true);
                args.putBoolean("show_chat_btn_argument", true);
                fragment.setArguments(args);
                transaction.add(R.id.fragmentContainer, fragment);
                break;
            }
        }

        // Putting the transaction on the back stack lets back navigation pop the detail page.
        transaction.addToBackStack("userlist");
        transaction.commit();
    }
}
