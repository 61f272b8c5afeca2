/*
 * Shows a dialog where the user filters a section's entries by location and by block, each drawn
 * as a list of selectable chips. onCreate builds a SectionsFilterPresenter and attaches this
 * fragment as its view. onViewCreated then gives the presenter the section key and sections, loads
 * the locations and blocks, restores any saved selections, draws both chip lists and registers
 * result listeners. Chip taps go to the presenter. Results arriving under the two request keys
 * replace the presenter's selections and redraw the matching list. While the view exists, the
 * host's bottom navigation bar is set to zero elevation.
 */
package app.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import app.chat.ClickHandler
import app.core.SectionFilters
import app.dialogs.BaseDialogFragment
import app.model.Block
import app.model.Location
import app.model.Section
import ui.listeners.ClickListener
import app.ui.FilterChip
import app.ui.FilterChipAdapter
import app.ui.click.BackClickListener
import app.ui.ClickDispatcher
import app.ui2.hide
import accounts.PollsClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.JustifyContent

/**
 * The empty primary constructor lets the framework recreate the fragment; all state it needs is
 * read back from the arguments bundle.
 */
class SectionsFilterFragment() :
    BaseDialogFragment(), SectionsView {

    /** The section id and sections, kept in the arguments so a recreated dialog shows the same filters. */
    constructor(sectionId: Int, sections: List<Section>) : this() {
        // The list is copied into an ArrayList because putParcelableArrayList only accepts that
        // type.
        arguments = Bundle().apply { putInt("sectionId", sectionId); putParcelableArrayList("sections", ArrayList(sections)) }
    }

    /**
     * Both getters read the arguments on every access. requireArguments throws if the fragment was
     * built with the empty constructor and no bundle, and the !! below throws if the sections
     * entry is missing.
     */
    private val sectionId get() = requireArguments().getInt("sectionId")
    private val sections: List<Section> get() = requireArguments().getParcelableArrayList<Section>("sections")!!

    /**
     * Assigned in onCreate, so reading it before onCreate throws.
     */
    lateinit var presenter: SectionsFilterPresenter
    private lateinit var bottomTabBar: BottomNavigationView
    /**
     * Holds the bar's elevation from before this dialog zeroed it, so onDestroyView can put it
     * back.
     */
    private var savedElevation = 0f

    /**
     * Clear-all turns red while any filter is active and grey otherwise.
     */
    override fun onFiltersActive() {
        requireView().findViewById<TextView>(R.id.clearAllButton).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.red)
        )
    }

    override fun onFiltersInactive() {
        requireView().findViewById<TextView>(R.id.clearAllButton).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.grey_new_design_2)
        )
    }


    class LocationComparator : Comparator<Location> {
        /**
         * Orders ascending by order; sortedWith is stable, so items with equal order keep their
         * incoming sequence.
         */
        override fun compare(o1: Location, o2: Location) = compareValues(o1.order, o2.order)
    }

    override fun showLocationsFilter(locations: List<Location>, selectedIds: List<Int>) {
        // With no locations, the whole location area is hidden: the header, the "all" label and
        // icon, and the list.
        if (locations.isEmpty()) {
            requireView().findViewById<TextView>(R.id.placeTV).hide()
            requireView().findViewById<TextView>(R.id.allPlacesTV).hide()
            requireView().findViewById<ImageView>(R.id.allPlacesIV).hide()
            requireView().findViewById<RecyclerView>(R.id.locationsRV).hide()
        } else {
            val sortedLocations = locations.sortedWith(LocationComparator())
            val chips = ArrayList<FilterChip>(sortedLocations.size)
            for (location in sortedLocations) {
                chips.add(FilterChip(location.id, location.name, 4))
            }
            requireView().findViewById<RecyclerView>(R.id.locationsRV).adapter =
                FilterChipAdapter(
                    requireContext(), chips, selectedIds,
                    object : FilterChipAdapter.FilterChipListener {
                        // Selecting a chip adds its id to the presenter's location filter (true),
                        // and deselecting removes it (false); blocks below work the same way.
                        override fun onChipSelected(chipId: Int) {
                            presenter.setLocationFilter(chipId, true)
                        }

                        override fun onChipDeselected(chipId: Int) {
                            presenter.setLocationFilter(chipId, false)
                        }
                    })
        }
    }

    class BlockComparator : Comparator<Block> {
        override fun compare(o1: Block, o2: Block) = compareValues(o1.order, o2.order)
    }

    override fun showBlocksFilter(blocks: List<Block>, selectedIds: List<Int>) {
        if (blocks.isEmpty()) {
            requireView().findViewById<TextView>(R.id.topicTV).hide()
            requireView().findViewById<TextView>(R.id.allTopicsTV).hide()
            requireView().findViewById<ImageView>(R.id.allTopicsIV).hide()
            requireView().findViewById<RecyclerView>(R.id.blocksRV).hide()
        } else {
            val sortedBlocks = blocks.sortedWith(BlockComparator())
            val chips = ArrayList<FilterChip>(sortedBlocks.size)
            for (block in sortedBlocks) {
                chips.add(FilterChip(block.id, block.name, block.color))
            }
            requireView().findViewById<RecyclerView>(R.id.blocksRV).adapter =
                FilterChipAdapter(
                    requireContext(), chips, selectedIds,
                    object : FilterChipAdapter.FilterChipListener {
                        override fun onChipSelected(chipId: Int) {
                            presenter.setBlockFilter(chipId, true)
                        }

                        override fun onChipDeselected(chipId: Int) {
                            presenter.setBlockFilter(chipId, false)
                        }
                    })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casting the activity throws ClassCastException if this dialog is hosted by anything
        // other than MainActivity.
        val router: SectionsRouter = SectionsRouter((activity as MainActivity))
        val resultsDispatcher = SectionChoicesLoader()
        presenter = SectionsFilterPresenter(router, resultsDispatcher)
        // This link is cleared in onDestroy, after which the presenter's sectionsView?. calls do
        // nothing.
        presenter.sectionsView = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bottomTabBar =
            (activity as MainActivity).findViewById(R.id.bottomTabbar)
        // The elevation must be saved before it is set to zero; otherwise onDestroyView would
        // restore zero.
        savedElevation = bottomTabBar.elevation
        ViewCompat.setElevation(bottomTabBar, 0f)
        return inflater.inflate(R.layout.fragment_sections_filter, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's reference to this fragment so it no longer drives a destroyed
        // view.
        presenter.sectionsView = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Puts back the elevation saved in onCreateView, pairing the change with the view's
        // lifetime.
        ViewCompat.setElevation(bottomTabBar, savedElevation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The key must be set before the saved-filter lookup below. For example, sectionId 7 gives
        // key "7", and filtersMap["7"] supplies a pair whose first item holds location ids and
        // second item holds block ids.
        presenter.sectionKey = sectionId.toString()
        presenter.allSections = sections
        presenter.locations = presenter.sectionLoader.loadLocations(sections)
        presenter.blocks = presenter.sectionLoader.loadBlocks(sections)
        // Restore the filters saved for this section
        val filtersMap =
            SectionFilters.companion.loadFilters(MainApplication.getInstance())
        val filters = filtersMap?.get(presenter.sectionKey)
        // A section with no saved entry, or a null map, keeps the presenter's selections
        // unchanged.
        if (filters != null) {
            presenter.selectedLocationIds.addAll(filters.first)
            presenter.selectedBlockIds.addAll(filters.second)
        }
        // The view state is refreshed after the restored ids are added, so the clear-all colour
        // matches them before the lists are drawn.
        presenter.updateViewState()
        presenter.sectionsView?.showLocationsFilter(
            presenter.locations,
            presenter.selectedLocationIds.toList()
        )
        presenter.sectionsView?.showBlocksFilter(
            presenter.blocks,
            presenter.selectedBlockIds.toList()
        )
        // Despite its name, removeResult registers a result listener for each key; see
        // removeResult below.
        presenter.sectionsView?.removeResult("selectedLocationsIdsRequestKey")
        presenter.sectionsView?.removeResult("selectedBlocksIdsRequestKey")
        // Each button gets a click listener built from this fragment and a numeric code.
        view.findViewById<ImageView>(R.id.backButton)
            .setOnClickListener(BackClickListener(this, 15))
        view.findViewById<TextView>(R.id.clearAllButton)
            .setOnClickListener(ClickHandler(this, 13))
        view.findViewById<Button>(R.id.showResultButton)
            .setOnClickListener(PollsClickListener(this, 20))
        view.findViewById<TextView>(R.id.allPlacesTV).setOnClickListener(ClickDispatcher(this, 15))
        view.findViewById<ImageView>(R.id.allPlacesIV)
            .setOnClickListener(app.ui.click.ClickDispatcher(this, 21))
        view.findViewById<TextView>(R.id.allTopicsTV).setOnClickListener(ClickListener(this, 18))
        view.findViewById<ImageView>(R.id.allTopicsIV).setOnClickListener(
            BackClickListener(this, 19)
        )
        // Both lists lay chips out in rows starting from the left edge.
        val locationsRecyclerView = view.findViewById<RecyclerView>(R.id.locationsRV)
        val locationsFlexBoxLayoutManager = FlexboxLayoutManager(requireContext())
        locationsFlexBoxLayoutManager.flexDirection = FlexDirection.ROW
        locationsFlexBoxLayoutManager.justifyContent = JustifyContent.FLEX_START
        locationsRecyclerView.setLayoutManager(locationsFlexBoxLayoutManager)
        val blocksRecyclerView = view.findViewById<RecyclerView>(R.id.blocksRV)
        val blocksFlexBoxLayoutManager = FlexboxLayoutManager(requireContext())
        blocksFlexBoxLayoutManager.flexDirection = FlexDirection.ROW
        blocksFlexBoxLayoutManager.justifyContent = JustifyContent.FLEX_START
        blocksRecyclerView.setLayoutManager(blocksFlexBoxLayoutManager)
    }

    override fun publishResult(requestKey: String, result: Bundle) {
        // Hands the bundle to the fragment result API, which delivers it to whichever listener is
        // registered for requestKey.
        setFragmentResult(requestKey, result)
    }

    override fun removeResult(requestKey: String) {
        // Registering again under the same key replaces any earlier listener for that key. The
        // bundle may carry either list, both or neither, and a missing list leaves that selection
        // untouched. For example, a result holding selectedLocationsIds [2, 5] and no block list
        // sets locations to {2, 5}, redraws only the location chips and leaves the blocks as they
        // were.
        setFragmentResultListener(requestKey) { _, result: Bundle ->
            val selectedLocationsIds =
                result.getIntegerArrayList("selectedLocationsIds")
            if (selectedLocationsIds != null) {
                // The incoming ids replace the current selection rather than being merged into it.
                presenter.selectedLocationIds = selectedLocationsIds.toMutableSet()
                presenter.updateViewState()
                presenter.sectionsView?.showLocationsFilter(
                    presenter.locations,
                    selectedLocationsIds.toList()
                )
            }
            val selectedBlocksIds =
                result.getIntegerArrayList("selectedBlocksIds")
            if (selectedBlocksIds != null) {
                presenter.selectedBlockIds = selectedBlocksIds.toMutableSet()
                presenter.updateViewState()
                presenter.sectionsView?.showBlocksFilter(
                    presenter.blocks,
                    selectedBlocksIds.toList()
                )
            }
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
