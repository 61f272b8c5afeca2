/*
 * Serves a fixed list of prebuilt fragments to a ViewPager2: the page count is the list size and
 * page i is entry i. Owners must fill fragments before attaching the adapter.
 */
package lormevik;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TabsAdapter extends FragmentStateAdapter {

    public final ArrayList fragments;

    public TabsAdapter(Fragment fragment) {
        // Pages live in the host's child fragment manager and follow the host's lifecycle.
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragments = new ArrayList();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int i) {
        return (Fragment) fragments.get(i);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
