/*
 * Navigates with fragment transactions on the host activity. showSection pushes a person info
 * fragment for the chosen speaker with slide animations, and popBackStack undoes the most recent
 * back-stack entry, which is how that fragment is closed again.
 */
package app.sections;

import androidx.fragment.app.FragmentTransaction;

import com.sylatia.youevents.R;

import app.eventsync.FragmentHelpers;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.model.Speaker;

import app.personinfo.PersonInfoFragment;

public final class SectionNavigatorImpl implements SectionNavigator
{

    public final AppCompatActivity host;


    @Override
    public void showSection(List<Speaker> items, Speaker speaker, boolean forceReadOnly)
    {
        FragmentTransaction transaction = FragmentHelpers.createTransaction(
                this.host.getSupportFragmentManager(),
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left);
        PersonInfoFragment fragment = PersonInfoFragment.Companion.newInstance(speaker, forceReadOnly);
        // add, unlike replace, keeps the fragment already in the container underneath, so popping
        // this entry reveals it again unchanged.
        transaction.add(R.id.fragmentContainer, fragment);
        // Recording the transaction on the back stack is what lets popBackStack remove the added
        // fragment.
        transaction.addToBackStack("sectionItem");
        transaction.commit();
    }

    @Override
    public void popBackStack()
    {
        this.host.getSupportFragmentManager().popBackStack();
    }

    public SectionNavigatorImpl(AppCompatActivity hostActivity)
    {
        this.host = hostActivity;
    }
}
