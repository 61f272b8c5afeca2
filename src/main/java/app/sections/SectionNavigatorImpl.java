package app.sections;

import androidx.fragment.app.a_2;

import com.sylatia.youevents.R;

import app.eventsync.FragmentHelpers;

import h.d_2;

import java.util.List;

import model.Speaker;

import app.personinfo.PersonInfoFragment;

public final class SectionNavigatorImpl implements SectionNavigator
{

    public final d_2 host;


    @Override
    public void showSection(List<Speaker> items, Speaker speaker, boolean forceReadOnly)
    {
        // Animation ids are passed in order: slide in right, slide out left, pop in right, pop out
        // left.
        a_2 transaction = FragmentHelpers.createTransaction(
                this.host.j(),
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left);
        // forceReadOnly passes unchanged to the new fragment.
        PersonInfoFragment fragment = PersonInfoFragment.Companion.newInstance(speaker, forceReadOnly);
        transaction.f(R.id.fragmentContainer, fragment, null, 1);
        transaction.c("sectionItem");
        transaction.d();
    }

    @Override
    public void popBackStack()
    {
        // Makes the same call as ImageViewerModel.openContent.
        this.host.j().U();
    }

    public SectionNavigatorImpl(d_2 hostActivity)
    {
        this.host = hostActivity;
    }
}
