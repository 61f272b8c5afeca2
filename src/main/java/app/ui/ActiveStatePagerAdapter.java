package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.polls.PollsTabFragment;

/**
 * Two pager tabs of polls: position 0 shows active polls, every other position finished ones.
 */
public final class ActiveStatePagerAdapter extends FragmentStateAdapter {
    @Override
    public Fragment createFragment(final int position) {
        Fragment fragment;
        if (position == 0) {
            /* An unused reference to the companion, under a name it lacks:
            final PollsTabFragment.Companion companion = PollsTabFragment.companion;
            */
            fragment = new PollsTabFragment();
            final Bundle arguments = new Bundle();
            // The areActive flag is read by the polls tab to pick which polls it lists.
            arguments.putBoolean("areActive", true);
            fragment.setArguments(arguments);
        }
        else {
            /* An unused reference to the companion, under a name it lacks:
            final PollsTabFragment.Companion companion_ = PollsTabFragment.companion;
            */
            fragment = new PollsTabFragment();
            final Bundle arguments_ = new Bundle();
            arguments_.putBoolean("areActive", false);
            fragment.setArguments(arguments_);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at two pages, so positions are only ever 0 or 1.
        return 2;
    }

    public ActiveStatePagerAdapter(final FragmentManager fragmentManager, final Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
