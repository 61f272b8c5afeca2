/*
 * Dialog-style container that inflates the settings layout and places a fresh SettingsFragment in
 * its R.id.settings slot through the child fragment manager. It also wires its back button. Views
 * looked up by id are kept in viewCache, keyed by id, so repeated lookups skip findViewById.
 * clearEntries and onDestroyView both empty that cache.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.dialogs.BaseDialogFragment;
import app.ui.click.BackClickListener;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class SettingsContainerFragment extends BaseDialogFragment {
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Maps an Integer view id to the View found for it in the current layout; entries are valid
     * only while that layout exists.
     */
    public LinkedHashMap viewCache;

    public SettingsContainerFragment() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_settings, viewGroup, false);
        FragmentManager supportFragmentManager = getChildFragmentManager();
        // Uses the child manager so SettingsFragment is placed inside this fragment's own layout.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace removes any fragment already in R.id.settings, so creating the view again does
        // not stack a second SettingsFragment. commit is scheduled rather than run at once, so it
        // executes after the inflated layout has become this fragment's view.
        transaction.replace(R.id.settings, new SettingsFragment());
        transaction.commit();
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        LinkedHashMap linkedHashMap = this.viewCache;
        Integer valueOf = Integer.valueOf(R.id.backButton);
        View view2 = (View) linkedHashMap.get(valueOf);
        // On a cache miss the view is looked up in the fragment's view and cached only if found.
        if (view2 == null) {
            View view3 = getView();
            if (view3 != null) {
                View findViewById = view3.findViewById(R.id.backButton);
                if (findViewById != null) {
                    linkedHashMap.put(valueOf, findViewById);
                    view2 = findViewById;
                } else {
                    view2 = null;
                }
            } else {
                view2 = null;
            }
        }
        ((ImageButton) view2).setOnClickListener(new BackClickListener(this, 20));
    }

    @Override
    public final void clearEntries() {
        this.viewCache.clear();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed drops references to views of the old layout, so a
        // later onViewCreated finds the back button in the new layout instead of reusing a stale
        // one.
        this.viewCache.clear();
    }
}
