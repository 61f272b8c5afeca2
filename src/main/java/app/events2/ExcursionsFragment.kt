/*
 * Shows an event's excursion sections in a vertical RecyclerView, with day tabs and a filter-count
 * badge, and acts as the view for an EventPresenter it creates in onCreate. onViewCreated attaches
 * itself to the presenter, registers fragment-result listeners for filter results, shows the
 * loader, starts observing the event program, and wires up the list, tabs, refresh and buttons.
 * When sections arrive, showSections builds a ProgramAdapter and, once the list has a size,
 * smooth-scrolls to the running or the next upcoming section. Day tabs and list scrolling are kept
 * in step by two fields, ignoreTabSelection and pendingScroll, which stop each side from
 * re-triggering the other.
 */
package app.events2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.ActionClickListener
import app.core.LoaderHud
import app.core.SpacingItemDecoration
import app.core.TabSelectedListener
import app.dialogs.AppUtil
import app.dialogs.BaseDialogFragment
import app.events4.ChatConnection
import app.model.Event
import app.model.EventProgram
import app.model.Location
import app.model.Block
import app.model.Section
import app.model.Speaker
import androidx.fragment.app.setFragmentResultListener
import app.schedule.ProgramFragment
import app.ui.ProgramAdapter
import app.ui.click.BackClickListener
import app.ui2.hide
import app.ui2.show
import app.util.DateParser
import chat.ChatObserver
import com.google.android.material.tabs.TabLayout
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import java.util.Date

/**
 * Implements EventView so the presenter can drive it. presenter.view is set in onCreate and again
 * in onViewCreated, and cleared in onDestroyView, so calls made through presenter.view?. here do
 * nothing while there is no view.
 */
class ExcursionsFragment : BaseDialogFragment(), EventView {

    // Set while a day tab is selected from scrolling, so the tab listener does not scroll again
    private var ignoreTabSelection: Boolean = false

    /**
     * The last smooth scroller started by a tab selection. While it is running, the day scroll
     * listener leaves the selected tab alone, so the tab does not flip through every day the list
     * passes on its way.
     */
    private var pendingScroll: RecyclerView.SmoothScroller? = null

    /**
     * Created on the first onReload and reused after that; showNoEvents and onDestroyView dismiss
     * it.
     */
    private var progressHud: LoaderHud? = null

    /**
     * Assigned only by showSections with a non-empty list. The tab listener reads it inside a try,
     * so a tab selected before any sections exist throws an UninitializedPropertyAccessException,
     * which is caught there.
     */
    private lateinit var programAdapter: ProgramAdapter

    lateinit var presenter: EventPresenter

    /**
     * Set in onViewCreated. showSections starts its smooth scrolls through it.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Shows the badge card holding the active filter count; called from the fragment-result
     * listener when the count is non-zero.
     */
    override fun showTotalCount(count: Int) {
        requireView().findViewById<CardView>(R.id.filtersCountCV).show()
        requireView().findViewById<TextView>(R.id.filtersCountTV).text = count.toString()
    }

    /**
     * Hides the badge and clears its number. A result bundle without filtersCountKey also lands
     * here, because getInt returns 0 for a missing key.
     */
    override fun showEmptyState() {
        requireView().findViewById<CardView>(R.id.filtersCountCV).hide()
        requireView().findViewById<TextView>(R.id.filtersCountTV).text = ""
    }

    override fun showSummary() {
        requireView().findViewById<ImageButton>(R.id.filterButton).hide()
        requireView().findViewById<CardView>(R.id.filtersCountCV).hide()
    }

    override fun showDates(daysWithSections: List<String>) {
        // Tabs appear only for two or more days. For example, ["Mon", "Tue"] gives two tabs, while
        // ["Mon"] or an empty list hides the row and its divider. Old tabs are removed first, so
        // repeated calls do not pile up duplicates.
        if (daysWithSections.isNotEmpty() && daysWithSections.size != 1) {
            requireView().findViewById<ConstraintLayout>(R.id.tabs).show()
            requireView().findViewById<View>(R.id.tabsDivider).show()
            requireView().findViewById<TabLayout>(R.id.daysTabLayout).removeAllTabs()

            daysWithSections.forEach {
                requireView().findViewById<TabLayout>(R.id.daysTabLayout).addTab(
                    requireView().findViewById<TabLayout>(R.id.daysTabLayout).newTab().setText(it)
                )
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.tabs).hide()
            requireView().findViewById<View>(R.id.tabsDivider).hide()
        }
    }

    override fun clearEntries() {

    }

    override fun showSections(
        event: Event,
        excursions: List<Section>
    ) {
        // An empty list only reveals the noExcrs text and builds no adapter.
        if (excursions.isEmpty()) {
            requireView().findViewById<TextView>(R.id.noExcrs).show()
        } else {
            // The list is shown in full unless userEventStatus is 3; the same flag goes to the
            // adapter and to openMenu.
            val fullView = event.userEventStatus != 3

            val callbacks = object : ProgramAdapter.Callbacks {
                override fun openMenu(section: Section) {
                    presenter.navigator.openMenu(section, excursions, fullView)
                }

                override fun onSpeakerSelected(speakers: MutableList<Speaker>, speaker: Speaker?) {

                }

                // Asks the source to set the opposite of the section's current favorite flag; this
                // callback only reads section.favorite and does not change it.
                override fun toggleFavorite(section: Section) {
                    presenter.source.loadProgram(
                        section.sectionId,
                        !section.favorite,
                        NoopAction.INSTANCE as () -> Unit,
                        ErrorNotifier(presenter) as (String) -> Unit
                    )
                }

                override fun getLocation(venueId: Int): Location? {
                    return presenter.findLocation(venueId)
                }

                override fun getBlocks(themesIds: MutableList<Int>): List<Block> {
                    return presenter.findBlocks(themesIds)
                }

                override fun getSpeakers(speakersIds: MutableList<Int>): List<Speaker> {
                    return presenter.findSpeakers(speakersIds)
                }
            }

            // A new adapter is built on every call, so a filtered list from the fragment-result
            // listener replaces the earlier items.
            programAdapter = ProgramAdapter(
                items = excursions,
                fragment = this,
                callbacks = callbacks,
                full = fullView,
                attendance = false
            )

            // Anything thrown from here on, such as a null startDateTime hitting !!, is swallowed.
            // Anything thrown after the adapter is attached leaves it in place, just without the
            // scroll.
            try {

                val recyclerView = requireView().findViewById<RecyclerView>(R.id.programmRV)

                recyclerView.adapter = programAdapter

                val localRecyclerView = requireView().findViewById<View>(R.id.programmRV)

                // Measured sizes are final only after layout with no pending request. Otherwise
                // the sizing and the scroll wait for the next layout pass.
                if (ViewCompat.isLaidOut(localRecyclerView) && !localRecyclerView.isLayoutRequested) {
                    // The adapter is given the list's measured pixel size before scrolling.
                    programAdapter.updateSize(
                        recyclerView.measuredWidth,
                        recyclerView.measuredHeight
                    )

                    // Scroll to the section in progress, or else to the next upcoming one
                    val section =
                        excursions.firstOrNull {
                            // A section counts as in progress when it started before now and ends
                            // after now. For example, at 11:00 a section running 10:00–12:00
                            // matches. With no endDateTime, a fresh Date() stands in for the end.
                            DateParser.parse(
                                it.startDateTime!!,
                                "yyyy-MM-dd'T'HH:mm:ss"
                            ).time < AppUtil.currentTimeMillis() && (it.endDateTime?.let { end ->
                                DateParser.parse(
                                    end,
                                    "yyyy-MM-dd'T'HH:mm:ss"
                                )
                            } ?: Date()).time > AppUtil.currentTimeMillis()
                        }

                    // Sorted by start time, the first section starting after now is chosen. At
                    // 11:00, starts of 09:00, 14:00 and 16:00 pick 14:00. A null start counts as
                    // 0, so it is never upcoming.
                    val nextSection = excursions.sortedWith(DateComparator())
                        .firstOrNull() { section ->
                            (section.startDateTime?.let {
                                DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss")
                            }?.time ?: 0) > AppUtil.currentTimeMillis()
                        }

                    // The position is looked up in the unsorted excursions list, the order the
                    // adapter was given. An in-progress section wins over an upcoming one, and
                    // when neither exists nothing scrolls.
                    val targetPosition = section?.let {
                        excursions.indexOf(
                            it
                        )
                    } ?: nextSection?.let {
                        excursions.indexOf(
                            it
                        )
                    }

                    // This Scroller snaps the target to the top of the list, so the chosen section
                    // appears first.
                    val scroller = Scroller(requireContext())
                    if (targetPosition != -1 && targetPosition != null) {
                        scroller.targetPosition = targetPosition
                        layoutManager.startSmoothScroll(scroller)
                    }
                } else {
                    // Covers the case where the list has not been laid out yet; the listener runs
                    // on the next layout change.
                    localRecyclerView.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int,
                            oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // Removed first so the sizing and auto-scroll run only once, not on
                            // every later layout change.
                            v.removeOnLayoutChangeListener(this)
                            programAdapter.updateSize(
                                requireView().findViewById<RecyclerView>(R.id.programmRV).measuredWidth,
                                requireView().findViewById<RecyclerView>(R.id.programmRV).measuredHeight
                            )

                            // This code runs later, outside the enclosing try, so a parse failure
                            // or a null start is caught here and simply skips the scroll.
                            val section = try {
                                excursions.firstOrNull {

                                    DateParser.parse(
                                        it.startDateTime!!,
                                        "yyyy-MM-dd'T'HH:mm:ss"
                                    ).time < AppUtil.currentTimeMillis() &&
                                            (it.endDateTime?.let { end ->
                                                DateParser.parse(
                                                    end,
                                                    "yyyy-MM-dd'T'HH:mm:ss"
                                                )
                                            } ?: Date()).time > AppUtil.currentTimeMillis()
                                }
                            } catch (e: Exception) {
                                return
                            }

                            val nextSection =
                                excursions.sortedWith(DateComparator())
                                    .firstOrNull() { section ->
                                        (section.startDateTime?.let {
                                            DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss")
                                        }?.time ?: 0) > AppUtil.currentTimeMillis()
                                    }

                            val targetPosition = section?.let {
                                excursions.indexOf(
                                    it
                                )
                            } ?: nextSection?.let {
                                excursions.indexOf(
                                    it
                                )
                            }

                            // The choice of section and position follows the same rules as the
                            // already-laid-out branch above.
                            val scroller = Scroller(requireContext())
                            if (targetPosition != -1 && targetPosition != null) {
                                scroller.targetPosition = targetPosition
                                layoutManager.startSmoothScroll(scroller)
                            }
                        }
                    }
                    )
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun showError(msg: String) {
    }

    override fun showTitle(title: String) {
        // Despite the method's name, this registers a fragment-result listener under the given
        // key. Every result is checked for both a filtered section list and a filter count, so one
        // result may carry either or both.
        setFragmentResultListener(title) { _, bundle ->
            bundle.getParcelableArrayList<Section>("filteredSectionsKey")
                ?.let { it.toList() }?.let { filteredSectionsKey ->
                    presenter.sections = filteredSectionsKey
                    // Tabs are rebuilt from the filtered list via source.formatDates, so days with
                    // no filtered sections are not shown.
                    presenter.view?.showDates(presenter.source.formatDates(filteredSectionsKey))
                    // The list is redrawn only when the presenter already holds an event.
                    presenter.event?.let {
                        presenter.view?.showSections(
                            it,
                            filteredSectionsKey
                        )
                    }
                }

            bundle.getInt("filtersCountKey").let {
                if (it != 0) {
                    // For example, a count of 3 shows "3" on the badge.
                    presenter.view?.showTotalCount(it)
                } else {
                    presenter.view?.showEmptyState()
                }
            }
        }
    }

    /**
     * Stops the pull-to-refresh spinner started by the swipe listener below.
     */
    override fun onLoaded() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    /**
     * Shows the same loader on every call, creating it only the first time.
     */
    override fun onReload() {
        if (progressHud == null) {
            progressHud = LoaderHud(requireContext())
        }

        progressHud?.show()
    }

    override fun showNoEvents() {
        progressHud?.dismiss()
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(
            savedInstanceState
        )

        // Both the navigator and the data source get the host activity cast to MainActivity, so
        // hosting this fragment elsewhere throws ClassCastException here.
        presenter =
            EventPresenter(
                SectionNavigatorImpl(
                    activity as MainActivity
                ), EventDataSourceImpl(
                    activity as MainActivity
                )
            )
                .apply {
                    view = this@ExcursionsFragment
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so that calls made through presenter.view?. after the view is gone do nothing.
        presenter.view =
            null

        presenter.source.logout()

        progressHud?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_excursions,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set again because onDestroyView cleared it, and this fragment's view may be recreated.
        presenter.view = this
        // One listener for each request key. The keys must match the ones the sending screen uses,
        // exactly as spelled.
        presenter.view?.showTitle("fitleredSectionsRequestKey")
        presenter.view?.showTitle("filtersCountRequestKey")

        // The loader is shown before loading starts. The success and error callbacks share the
        // same ReloadCallback as their finish step.
        presenter.view?.onReload()
        val onLoadFinished = ReloadCallback(presenter)
        presenter.source.observeEventProgram(
            ProgramLoadCallback(onLoadFinished as () -> Unit, presenter) as (Event, EventProgram) -> Unit,
            ShowErrorCallback(onLoadFinished as () -> Unit, presenter) as (String) -> Unit
        )

        requireView().findViewById<ImageButton>(R.id.backButton)
            .setOnClickListener(BackClickListener(this, 7))

        requireView().findViewById<ImageButton>(R.id.filterButton)
            .setOnClickListener(ActionClickListener(this, 6))

        // showSections scrolls through this manager, so it must be attached before sections are
        // drawn.
        layoutManager =
            LinearLayoutManager(
                activity as MainActivity
            )

        layoutManager.orientation =
            LinearLayoutManager.VERTICAL

        requireView().findViewById<RecyclerView>(R.id.programmRV).layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.programmRV).addItemDecoration(
            SpacingItemDecoration(
                8,
                0,
                10,
                10
            )
        )

        // Reports the day of the items being scrolled past. While a tab-started scroll is running,
        // it is ignored.
        requireView().findViewById<RecyclerView>(R.id.programmRV).addOnScrollListener(
            ProgramFragment.DayScrollListener { day ->
                if (pendingScroll == null || pendingScroll?.isRunning == false) {
                    requireView().findViewById<TabLayout>(R.id.daysTabLayout).let { tabLayout ->
                        if (tabLayout.getTabAt(tabLayout.selectedTabPosition)?.text.toString() != day) {
                            // The flag is set before select() so the tab listener swallows the
                            // selection this listener causes, instead of scrolling the list back.
                            ignoreTabSelection = true
                            (0 until tabLayout.tabCount)
                                .mapNotNull(tabLayout::getTabAt)
                                .firstOrNull { tab -> tab.text?.toString() == day }
                                ?.select()
                        } else {
                            // The visible day already matches the selected tab, so any leftover
                            // flag is cleared.
                            ignoreTabSelection = false
                        }
                    }
                }
            })


        requireView().findViewById<TabLayout>(R.id.daysTabLayout).addOnTabSelectedListener(
            TabSelectedListener { newTab ->
                try {
                    // A selection made from scrolling only clears the flag. A selection made by
                    // the user scrolls the list to that day's first position in the adapter.
                    if (!ignoreTabSelection) {
                        newTab?.text?.toString()?.let {
                            val day =
                                it
                            val programDayIndex =
                                programAdapter.positionOf(
                                    day
                                )

                            // A new scroller is kept in pendingScroll so the scroll listener can
                            // check isRunning. When the day is not found (-1), the scroller is
                            // never started, isRunning stays false, and scroll-driven tab updates
                            // keep working.
                            pendingScroll = EmptyAdapter(requireContext())

                            if (programDayIndex != -1) {
                                pendingScroll?.targetPosition = programDayIndex
                                layoutManager.startSmoothScroll(pendingScroll)
                            }

                            ignoreTabSelection = false
                        }
                    } else {
                        ignoreTabSelection = false
                    }
                } catch (ex: Exception) {
                }


            }
        )

        // Pull-to-refresh reloads the event; onLoaded stops the spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener {
                presenter.loadEvent()
            }

        // Chat status is observed only when a stored auth token exists; the observer is tied to
        // the fragment's view, so it goes with the view.
        if (requireActivity().getSharedPreferences(
                "auth_data",
                Context.MODE_PRIVATE
            ).getString("auth_token", null) != null
        ) {
            ChatConnection.instance().userSubscribed.observe(
                viewLifecycleOwner,
                ChatObserver(this, 1)
            )
        }
    }

    /**
     * Orders sections by parsed start time. compareValues puts null before any value, so sections
     * without a start sort first. Each comparison parses both dates again.
     */
    class DateComparator : kotlin.Comparator<Section> {
        override fun compare(a: Section, b: Section): Int {
            return compareValues(
                a.startDateTime?.let {
                    DateParser.parse(
                        it,
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )
                }?.time,
                b.startDateTime?.let {
                    DateParser.parse(
                        it,
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )
                }?.time
            )
        }
    }

    /**
     * A smooth scroller that aligns the target item's top edge with the top of the list. It is
     * used for the automatic scroll to the current or next section.
     */
    class Scroller(
        context: Context
    ) : LinearSmoothScroller(
        context
    ) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    companion object {
    }
}
