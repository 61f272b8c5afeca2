/*
 * A dialog screen where the user builds an event filter from period, organizer, place and category
 * options plus search text, then hands the result back to the screen that opened it. The presenter
 * delivers a loaded Filter to showResults, which turns it into titled option lists for the
 * adapter. Picks made in a separate checked-items screen come back through the "requestChecked"
 * result and are written into currentFilter. Apply turns currentFilter into JSON, saves it to the
 * default shared preferences, posts it as the "requestFilter" result and pops the back stack.
 * onCreate must run before the view exists, since it builds the presenter and loads the saved
 * state.
 */
package app.filter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.preference.PreferenceManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import app.dialogs.BaseDialogFragment
import events.Navigator
import androidx.recyclerview.widget.RecyclerView
import app.model.Filter
import app.model.FilterEntity
import app.events4.BottomNavController
import app.partners.EventsUrlRouter
import app.ui.FilterAdapter2

class FilterFragment2 : BaseDialogFragment(), FilterView {

    /**
     * Built in onCreate; its view is pointed at this fragment in onViewCreated and reset to null
     * in onDestroyView.
     */
    lateinit var presenter: FilterPresenter
    @JvmField var adapter: FilterAdapter2? = null
    /**
     * The last Filter delivered by the presenter; clearResults redraws from it, and the
     * checked-items handler merges its option lists with the current picks.
     */
    @JvmField var lastFilter: Filter? = null

    /**
     * Read from preferences in onCreate; Gson returns null for a null string, so this stays null
     * when no state was saved, and clearResults sets it back to null.
     */
    @JvmField var savedFilter: FilterEntity? = null
    /**
     * The selections being edited; it counts as empty when it equals a freshly constructed
     * FilterEntity.
     */
    @JvmField var currentFilter = FilterEntity()

    // Highlights the clear action while any filter value is set
    @JvmField val clearColorUpdater = {
        if (currentFilter != FilterEntity()) {
            // Nothing is recolored when the menu item's view is not a TextView.
            toolbar.findViewById<View>(R.id.action_clear_filter)
                .let { if (it is TextView) it.setTextColor(ContextCompat.getColor(requireContext(), R.color.ks_red_color)) }
        } else {
            toolbar.findViewById<View>(R.id.action_clear_filter)
                .let {
                    if (it is TextView) it.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.ks_text_hint
                        )
                    )
                }
        }
    }

    /**
     * Expects the JSON state under FILTER_STATE_KEY, as the apply button builds it; the state is
     * saved before the result is posted and the screen is popped.
     */
    override fun restoreState(bundle: Bundle) {
        Log.d("requestFilter", "setResult")
        // The lists read the applied filter as "filter" and, once rebuilt, from preferences.
        bundle.putParcelable("filter", currentFilter)
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putString(FILTER_STATE_KEY, bundle.getString(FILTER_STATE_KEY)).apply()
        setFragmentResult("requestFilter", bundle)
        parentFragmentManager.popBackStack()
    }

    /**
     * Resets the edited selections and redraws the option lists from lastFilter; if no filter has
     * loaded yet, only the state is reset. Preferences are untouched until apply.
     */
    override fun clearResults() {
        currentFilter = FilterEntity();
        savedFilter = null
        lastFilter?.let { showResults(it) }
    }

    /**
     * Builds four sections in a fixed order: period with its four fixed labels, organizers as
     * given, then cities and formats sorted, so ["Riga", "Amsterdam"] is shown as ["Amsterdam",
     * "Riga"].
     */
    override fun showResults(filter: Filter) {
        lastFilter = filter
        val itemList = mutableListOf<Pair<String, List<String>>>()

        itemList.addAll(listOf(Pair(getString(R.string.filter_period),
            listOf(getString(R.string.today),
                getString(R.string.tomorrow),
                getString(R.string.this_week),
                getString(R.string.select_period)))))

        itemList.addAll(listOf(Pair(getString(R.string.filter_organizer),  filter.organizations)))
        itemList.addAll(listOf(Pair(getString(R.string.filter_place),  filter.cities.sorted())))
        itemList.addAll(listOf(Pair(getString(R.string.filter_category), filter.formats.sorted())))
        println(itemList[1])

        adapter?.apply {
            selectedFilter = itemList
            items = null
            notifyDataSetChanged()
        }

        // Deferred by 500 ms so the toolbar menu item view exists and the adapter has rebound
        // before the clear action's color is read and set; runs on the main thread because it
        // touches views. A screen closed meanwhile is left alone.
        Handler(Looper.getMainLooper()).postDelayed({ if (view != null) clearColorUpdater() }, 500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both helpers are built from the host activity; the casts throw ClassCastException if the
        // host is not MainActivity.
        presenter = FilterPresenter(EventsUrlRouter(requireActivity() as MainActivity), Navigator(requireActivity() as MainActivity)).apply { view = this@FilterFragment2 }

        val string = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString(FILTER_STATE_KEY, null)
        savedFilter = Gson().fromJson(string, FilterEntity::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes what onViewCreated set up, including showing the bottom navigation that it hid.
        presenter.view = null
        adapter = null
        BottomNavController.instance.showNavigation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BottomNavController.instance.hideNavigation()
        presenter.view = this
        adapter = FilterAdapter2(this, FilterItemListener(this))
        filtrRV.adapter = adapter
        presenter.navigator.bindCallbacks(FilterResultHandler(presenter), FilterErrorHandler(presenter))
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        toolbar.menu.findItem(R.id.action_clear_filter).setOnMenuItemClickListener {
            clearResults()
            true
        }
        searchbar.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String?): Boolean {
                // A blank or whitespace-only query is stored as null, so it counts as no search
                // text.
                if (query.isNullOrBlank()) currentFilter.searchText = null else currentFilter.searchText = query
                clearColorUpdater()
                return true
            }
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }
        })
        applyBtn.setOnClickListener { restoreState(Bundle().apply { putString(FILTER_STATE_KEY, Gson().toJson(currentFilter)) }) }

        // The title picks which set of currentFilter is replaced, and checked records that
        // section's index in the list, where period is 0: organizer 1, place 2, category 3. An
        // unknown title changes nothing and leaves checked null; a missing "checked" list becomes
        // an empty set.
        setFragmentResultListener("requestChecked") { _, result ->
            val title = result.getString("title")
            val checkedItems = result.getStringArrayList("checked")?.toSet() ?: mutableSetOf()
            var checked: Int? = null

            if (title == getString(R.string.filter_organizer)) {
                currentFilter.organizations = checkedItems
                checked = 1
            }
            if (title == getString(R.string.filter_place)) {
                currentFilter.cities = checkedItems
                checked = 2
            }
            if (title == getString(R.string.filter_category)) {
                currentFilter.formats = checkedItems
                checked = 3
            }

            // Merge the current selections with the options of the last loaded filter
            var newSetOrganizations = mutableSetOf<String>()
            lastFilter?.organizations?.let { organizations ->
                newSetOrganizations.addAll(currentFilter.organizations)
                newSetOrganizations.addAll(organizations)
            }

            var newSetCities = mutableSetOf<String>()
            lastFilter?.cities?.let { cities ->
                newSetCities.addAll(currentFilter.cities)
                newSetCities.addAll(cities)
            }

            var newSetFormats = mutableSetOf<String>()
            lastFilter?.formats?.let { formats ->
                newSetFormats.addAll(currentFilter.formats)
                newSetFormats.addAll(formats)
            }

            val newList = mutableListOf<Pair<String, List<String>>>()
            newList.addAll(
                listOf(
                    Pair(
                        getString(R.string.filter_period), listOf(
                            getString(R.string.today),
                            getString(R.string.tomorrow),
                            getString(R.string.this_week),
                            getString(R.string.select_period)
                        )
                    )
                )
            )

            newList.addAll(
                listOf(
                    Pair(
                        getString(R.string.filter_organizer),
                        newSetOrganizations.toList()
                    )
                )
            )
            newList.addAll(
                listOf(
                    Pair(
                        getString(R.string.filter_place),
                        newSetCities.toList().sorted()
                    )
                )
            )
            newList.addAll(
                listOf(
                    Pair(
                        getString(R.string.filter_category),
                        newSetFormats.toList().sorted()
                    )
                )
            )

            // Passes the rebuilt sections together with the title and picks just returned, so the
            // adapter can mark them in section checked.
            adapter?.updateItems(newList, Pair(title, checkedItems), checked)
        }
    }
    /**
     * Progress and error reports from the presenter are ignored by this screen.
     */
    override fun showProgress() {}
    override fun hideProgress() {}
    override fun showError(message: String?, error: Int?) {}
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_events_filtr, container, false)

    // The views of fragment_events_filtr, looked up in the fragment's view
    private val toolbar get() = requireView().findViewById<MaterialToolbar>(R.id.toolbar)
    /**
     * Each access repeats the lookup, and requireView throws IllegalStateException when there is
     * no view, which is why the delayed color update checks view first.
     */
    private val filtrRV get() = requireView().findViewById<RecyclerView>(R.id.filtrRV)
    private val searchbar get() = requireView().findViewById<SearchView>(R.id.searchbar)
    private val applyBtn get() = requireView().findViewById<Button>(R.id.applyBtn)

    companion object {
        // Used both as the shared preferences key and as the bundle key for the JSON state.
        const val FILTER_STATE_KEY = "FILTER_STATE_KEY"
    }
}
