/*
 * A dialog that shows a titled list of string values with checkboxes and hands the user's choice
 * back to its caller. onCreate reads the title, the values and the already checked values from the
 * arguments, and onViewCreated wires the toolbar, the list adapter and the apply button. Checks
 * and unchecks go through CheckChangeListener into the checked set, which the adapter also holds,
 * and then recolour the reset action. The reset action swaps in an empty set.
 */
package app.filter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.BaseDialogFragment;
import ui.listeners.ClickListener;
import app.ui.FilterListAdapter;
import app.ui.click.ClickDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.sylatia.youevents.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FilterFragment extends BaseDialogFragment {

    public static final Companion companion = new Companion();

    public String title;

    public List<String> values;

    /**
     * The adapter's selected field is given this same set instance, so edits made through the
     * fragment are visible to the adapter without copying.
     */
    public Set<String> checked;

    public FilterListAdapter adapter;

    /**
     * Holds views found by id, keyed by that id; it is emptied in onDestroyView and clearEntries
     * so views from a destroyed layout are not returned.
     */
    public LinkedHashMap viewCache;

    /**
     * Invoked after every check change to recolour the reset action.
     */
    public final ResetColorUpdater resetColorUpdater;

    public FilterFragment() {
        super();
        this.viewCache = new LinkedHashMap();
        this.resetColorUpdater = new ResetColorUpdater();
    }

    /**
     * Returns the cached view for id, or else looks it up in the root view and caches it. It
     * returns null when there is no root view or no such view, and a miss is not cached.
     */
    public final View findViewCached(int id) {
        LinkedHashMap<Integer, View> cache = this.viewCache;
        View cachedView = (View) cache.get(id);
        if (cachedView == null) {
            View rootView = getView();
            if (rootView != null) {
                cachedView = rootView.findViewById(id);
                if (cachedView != null) {
                    cache.put(id, cachedView);
                    return cachedView;
                }
            }
            cachedView = null;
        }
        return cachedView;
    }

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are set only when arguments exist. A missing title becomes empty, missing
        // values become an empty list and missing checked values become an empty mutable set.
        Bundle args = getArguments();
        if (args != null) {
            String titleArg = args.getString("ARG_TITLE");
            this.title = titleArg != null ? titleArg : "";
            List valuesArg = args.getStringArrayList("ARG_VALUE");
            this.values = valuesArg != null ? valuesArg : CollectionsKt.emptyList();
            ArrayList<String> checkedArg = args.getStringArrayList("ARG_CHECKED");
            // toMutableSet copies the argument list, so duplicates collapse and the bundle's list
            // is not changed by later checks.
            this.checked = checkedArg != null
                    ? CollectionsKt.toMutableSet(checkedArg)
                    : new LinkedHashSet<String>();
        }
    }

    // onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events_filter_more, container, false);
    }

    // onDestroyView
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and the cached views belong to the destroyed view, so both are dropped;
        // onViewCreated builds them again.
        this.adapter = null;
        this.viewCache.clear();
    }

    // Publishes the checked values and the title as the "requestChecked" fragment result
    @Override
    public void onStop() {
        super.onStop();
        Set<String> checkedSet = this.checked;
        // Copied into a new list so the published result does not change with later edits to
        // checked.
        ArrayList checkedList = new ArrayList(checkedSet);
        String title = this.title;
        Pair[] pairs = new Pair[]{
                new Pair("checked", checkedList),
                new Pair("title", title)
        };
        FragmentKt.setFragmentResult(this, "requestChecked",
                BundleKt.bundleOf(pairs));
    }

    // onViewCreated
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is looked up through the cache on each use; after the first lookup the same
        // view is returned.
        MaterialToolbar toolbar = (MaterialToolbar) this.findViewCached(R.id.toolbar);
        String toolbarTitle = this.title;
        toolbar.setTitle(toolbarTitle);
        ((MaterialToolbar) this.findViewCached(R.id.toolbar)).setNavigationOnClickListener(
                new ClickListener(this, 6));
        ((MaterialToolbar) this.findViewCached(R.id.toolbar))
                .getMenu().findItem(R.id.action_reset_filter)
                .setOnMenuItemClickListener(new ResetFilterClickListener(this));
        this.adapter = new FilterListAdapter(new CheckChangeListener(this));
        ((RecyclerView) this.findViewCached(R.id.radioRV)).setAdapter(this.adapter);
        FilterListAdapter adapter = this.adapter;
        if (adapter != null) {
            List<String> valuesList = this.values;
            Set<String> checkedSet = this.checked;
            // items and selected are set directly, and a full refresh then redraws every row with
            // the new items and selection.
            adapter.items = valuesList;
            adapter.selected = checkedSet;
            adapter.notifyDataSetChanged();
        }
        ((Button) this.findViewCached(R.id.applyBtn)).setOnClickListener(
                new ClickDispatcher(this, 6));
    }

    @Override
    public void clearEntries() {
        // Only the view cache is cleared; the checked set and the values are kept.
        this.viewCache.clear();
    }

    // Colours the reset action red while anything is checked, otherwise in the hint colour
    final class ResetColorUpdater extends Lambda implements Function0 {
        ResetColorUpdater() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The reset item's view is found inside the toolbar by its menu id. It is recoloured
            // only if it is a TextView, and requireContext throws if the fragment is detached.
            View resetView;
            Context context;
            Collection checkedCollection = FilterFragment.this.checked;
            if (!checkedCollection.isEmpty()) {
                resetView = ((MaterialToolbar) FilterFragment.this
                        .findViewCached(R.id.toolbar))
                        .findViewById(R.id.action_reset_filter);
                if (resetView instanceof TextView) {
                    TextView resetText = (TextView) resetView;
                    context = FilterFragment.this.requireContext();
                    resetText.setTextColor(ContextCompat.getColor(context,
                            R.color.ks_red_color));
                }
            } else {
                resetView = ((MaterialToolbar) FilterFragment.this
                        .findViewCached(R.id.toolbar))
                        .findViewById(R.id.action_reset_filter);
                if (resetView instanceof TextView) {
                    TextView resetText = (TextView) resetView;
                    context = FilterFragment.this.requireContext();
                    resetText.setTextColor(ContextCompat.getColor(context,
                            R.color.ks_text_hint));
                }
            }
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
    }
}
