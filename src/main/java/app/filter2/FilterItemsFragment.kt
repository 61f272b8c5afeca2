/*
 * Dialog fragment that lets the user tick filter items, taking the item list, preselected ids and
 * two mode flags from an arguments bundle built by newInstance. onCreate unpacks the bundle and
 * creates a FilterItemsPresenter whose view is this fragment. onViewCreated gives the presenter a
 * mutable copy of the selection and fills the list. Adapter tag callbacks edit that copy and call
 * presenter.update, while the reset and apply buttons hand off to the presenter. Views are found
 * through a per-id cache that is emptied when the view hierarchy is destroyed.
 */
package app.filter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BaseDialogFragment
import app.diary.AuthController
import app.filteritems.FilterItem
import app.filter.FilterListItem
import androidx.fragment.app.setFragmentResult
import app.ui.FilterAdapter3
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class FilterItemsFragment : BaseDialogFragment(), FilterItemsView, FilterAdapter3.OnTagChangeListener {

    /**
     * Created in onCreate, so any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: FilterItemsPresenter

    lateinit var filterItems: List<FilterItem>

    /**
     * Selection as passed in; it is not changed afterwards, since taps edit the presenter's copy.
     */
    lateinit var selectedItemsIds: List<Int>

    var areLocations: Boolean = false

    var areBlocks: Boolean = false

    /**
     * Maps a view id to the view found for it; it must be cleared whenever the view hierarchy goes
     * away, or views from the old hierarchy would be returned.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_filter_items, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the hosting activity is not a MainActivity.
        presenter = FilterItemsPresenter(AuthController(activity as MainActivity))
        presenter.view = this

        this.arguments?.let { bundle ->
            this.filterItems = bundle.getParcelableArray(FilterItemsFragment.FILTER_ITEMS_KEY)!!.map { it as FilterItem }
            this.selectedItemsIds = bundle.getIntArray(SELECTED_ITEMS_IDS_KEY)?.toList() ?: listOf()
            this.areLocations = bundle.getBoolean(ARE_LOCATIONS_KEY)
            this.areBlocks = bundle.getBoolean(ARE_BLOCKS_KEY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.filterItems = this.filterItems
        // The presenter gets its own mutable list, so onTagSelected and onTagDeselected change it
        // without touching selectedItemsIds.
        presenter.selectedItemsIds = this.selectedItemsIds.toMutableList() as ArrayList<Int>
        presenter.areLocations = this.areLocations
        presenter.areBlocks = this.areBlocks

        presenter.update()

        // Each item is marked selected when its id is in the initial selection, e.g. ids [2, 5]
        // mark items 2 and 5 as ticked.
        presenter.view?.showFilterItems(
            this.filterItems.map { FilterListItem(it, this.selectedItemsIds.contains(it.id)) }
        )

        // Locations wins when both flags are set; with neither, the title from the layout stays.
        if (areLocations) {
            findViewCached<TextView>(R.id.titleTV)!!.text = getString(R.string.filter_place)
        } else if (areBlocks) {
            findViewCached<TextView>(R.id.titleTV)!!.text = getString(R.string.topic)
        }

        findViewCached<RecyclerView>(R.id.filterItemsRecyclerView)!!.layoutManager =
            LinearLayoutManager(requireContext())

        findViewCached<RecyclerView>(R.id.filterItemsRecyclerView)!!.setHasFixedSize(true)

        findViewCached<ImageView>(R.id.backButton)!!.setOnClickListener { parentFragmentManager.popBackStack() }
        findViewCached<TextView>(R.id.resetButton)!!.setOnClickListener { presenter.resetFilter() }
        findViewCached<Button>(R.id.applyButton)!!.setOnClickListener { presenter.applyFilter() }
    }

    /**
     * A fresh adapter is built on each call, replacing any previous one.
     */
    override fun showFilterItems(items: List<FilterListItem>) {
        findViewCached<RecyclerView>(R.id.filterItemsRecyclerView)!!.adapter =
            FilterAdapter3(
                items.toMutableList(),
                this,
                areBlocks,
            )
    }

    override fun showResetEnabled() {
        findViewCached<TextView>(R.id.resetButton)!!
            .setTextColor(
                ContextCompat.getColor(requireContext(), R.color.red)
            )
    }

    override fun showResetDisabled() {
        findViewCached<TextView>(R.id.resetButton)!!
            .setTextColor(
                ContextCompat.getColor(requireContext(), R.color.grey_new_design_2)
            )
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        this.setFragmentResult(requestKey, bundle)
    }

    /**
     * The id is appended without a duplicate check; onTagDeselected removes only its first
     * occurrence.
     */
    override fun onTagSelected(id: Int) {
        presenter.selectedItemsIds.add(id)
        presenter.update()
    }

    override fun onTagDeselected(id: Int) {
        presenter.selectedItemsIds.remove(id)
        presenter.update()
    }

    /**
     * Detaches the view so the presenter no longer calls back into a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.presenter.view = null
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    companion object {
        private const val FILTER_ITEMS_KEY: String = "filterItems"

        private const val SELECTED_ITEMS_IDS_KEY: String = "selectedItemsIds"

        private const val ARE_LOCATIONS_KEY: String = "areLocations"

        private const val ARE_BLOCKS_KEY: String = "areBlocks"

        /**
         * Packs the arguments that onCreate reads back; both flags default to false.
         */
        fun newInstance(
            filterItems: List<FilterItem>,
            selectedIds: List<Int>,
            areLocations: Boolean = false,
            areBlocks: Boolean = false,
        ): FilterItemsFragment {
            val fragment = FilterItemsFragment()
            fragment.arguments = Bundle().apply {
                putParcelableArray(FILTER_ITEMS_KEY, filterItems.toTypedArray())
                putIntArray(SELECTED_ITEMS_IDS_KEY, selectedIds.toIntArray())
                putBoolean(ARE_LOCATIONS_KEY, areLocations)
                putBoolean(ARE_BLOCKS_KEY, areBlocks)
            }
            return fragment
        }
    }

    // Looks a view up once and keeps it; returns null while there is no view.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        return viewCache.getOrPut(id) {
            // The non-local return leaves findViewCached without storing anything, so a lookup
            // that finds nothing is retried on the next call; the cast to T is unchecked.
            this.view?.findViewById<View>(id) ?: return null
        } as T
    }
}
