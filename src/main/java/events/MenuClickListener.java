package events;

import android.content.Context;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import app.dialogs.BaseDialogFragment;

import com.google.gson.Gson;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import app.eventsync.FragmentHelpers;
import app.filter.FilterFragment2;
import app.filter.FilterPresenter;
import app.filter.FilterView;
import kotlin.jvm.internal.Intrinsics;
import app.ui.notifications.NotificationsFragment;

/**
 * One listener class serves two screens, chosen by kind. Kind 0 requires target to be an
 * EventsTabFragment. Any other value requires a FilterFragment2, or the cast throws
 * ClassCastException.
 */
public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final BaseDialogFragment target;
    public final int kind;

    public MenuClickListener(BaseDialogFragment target, int switchingField) {
        this.kind = switchingField;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        switch (this.kind) {
            case 0: {
                Fragment fragment = (EventsTabFragment) this.target;
                FragmentTransaction transaction = FragmentHelpers.createTransaction(
                        ((MainActivity) fragment.requireActivity()).getSupportFragmentManager(), R.anim.slide_in_right,
                        R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
                // The fragment is added, not replaced, and goes on the back stack, so Back returns
                // to the events screen under it.
                transaction.add(R.id.fragmentContainer, new NotificationsFragment());
                transaction.addToBackStack("events");
                transaction.commit();
                return true;
            }
            default: {
                /* dead branch: no caller passes a kind other than 0 (EventsTabFragment); FilterFragment2 applies its filter with its own applyBtn, and filterState, FilterPresenter.saveFilter and FilterView.onFilterApplied exist nowhere
                FilterFragment2 fragment = (FilterFragment2) this.target;
                FilterPresenter presenter = fragment.presenter;
                // Uses the Kotlin lateinit check. If the presenter was never assigned, this throws
                // UninitializedPropertyAccessException.
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                FilterView filterView = presenter.view;
                if (filterView != null) {
                    filterView.onFilterApplied();
                }
                FilterPresenter presenter2 = fragment.presenter;
                if (presenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // The filter is saved through the presenter and also stored as JSON under
                // FILTER_STATE_KEY, so that it can be read from preferences.
                presenter2.saveFilter(fragment.filterState);
                Context context = fragment.requireContext();
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString("FILTER_STATE_KEY", new Gson().toJson(fragment.filterState)).apply();
                */
                return true;
            }
        }
    }
}
