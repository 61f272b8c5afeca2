/*
 * Carries out section navigation inside MainActivity through its support fragment manager, or
 * through ACTION_VIEW intents for web addresses. Detail screens are added over the current one in
 * R.id.fragmentContainer with slide animations, and the rating editor is shown as a dialog. Each
 * of these goes on the back stack under the name "sectionItem", so Back or popBackStack removes
 * them in reverse order.
 */
package app.section;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.eventsync.FragmentHelpers;
import app.model.ChatData;
import app.model.Speaker;
import app.personinfo.PersonInfoFragment;
import app.rank.EditEventFragment;

import chat.ChatFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import java.util.List;

public final class MainNavigator implements Navigator {
    public final MainActivity activity;

    public MainNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void openSettings() {
        // Pops only the top back-stack entry, closing whatever screen or dialog was pushed last;
        // it opens no new screen.
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void openRating(int sectionId, int rating) {
        EditEventFragment.Companion companion = EditEventFragment.Companion;
        EditEventFragment fragment = new EditEventFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sectionId", sectionId);
        bundle.putInt("rating", rating);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The back-stack entry is set on the transaction before show receives it, because show
        // commits that transaction itself.
        transaction.addToBackStack("sectionItem");
        fragment.show(transaction, "sectionItem");
    }

    @Override
    public final void openSectionDetails(ChatData section) {
        int enterAnim = R.anim.slide_in_right;
        int exitAnim = R.anim.slide_out_left;
        int popEnterAnim = R.anim.slide_pop_in_right;
        int popExitAnim = R.anim.slide_pop_out_left;
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(fragmentManager, enterAnim, exitAnim, popEnterAnim, popExitAnim);
        Fragment fragment = ChatFragment.Companion.newInstance(section);
        // add rather than replace keeps the previous screen in the container beneath, so popping
        // brings it back without recreating its view.
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.addToBackStack("sectionItem");
        transaction.commit();
    }

    @Override
    public final void openItemDetails(List<Speaker> other, Speaker person, boolean isEvent) {
        int enterAnim = R.anim.slide_in_right;
        int exitAnim = R.anim.slide_out_left;
        int popEnterAnim = R.anim.slide_pop_in_right;
        int popExitAnim = R.anim.slide_pop_out_left;
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(fragmentManager, enterAnim, exitAnim, popEnterAnim, popExitAnim);
        Fragment fragment = PersonInfoFragment.Companion.newInstance(person, isEvent);
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.addToBackStack("sectionItem");
        transaction.commit();
    }

    @Override
    public final void openUrl(String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // startActivity throws ActivityNotFoundException if no installed app handles the URL.
        this.activity.startActivity(intent);
    }
}
