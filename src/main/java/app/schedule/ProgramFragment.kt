/*
 * Shows one event's program as a vertical list of sections, with a row of day tabs that both
 * follows and drives the list's scroll position. onCreate reads the event from the arguments and
 * attaches a presenter. onViewCreated sets up the list, listeners and week legend, then asks the
 * presenter to load the event. The ScheduleView overrides at the top are the callbacks through
 * which the attached presenter updates the screen. Scroll-driven tab selection and tab-driven
 * scrolling share suppressTabCallback, autoSelectDay and smoothScroller so that neither sets off
 * the other.
 */
package app.schedule

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import repository.AuthSession
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.LoaderHud
import app.core.SpacingItemDecoration
import app.core.TabSelectedListener
import app.dialogs.AppUtil
import app.dialogs.BaseDialogFragment
import app.model.Block
import app.model.Event
import app.model.Location
import app.model.Section
import app.model.Speaker
import app.ui2.formatDateLocalized
import app.ui2.hide
import app.ui2.show
import app.util.DateParser
import com.afollestad.materialdialogs.MaterialDialog
import com.kaopiz.kprogresshud.KProgressHUD
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import app.ui.ProgramAdapter as ProgrammRVAdapter
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale
import com.google.android.material.tabs.TabLayout

class ProgramFragment : BaseDialogFragment(), ScheduleView {
    override fun showFilterCount(filterCount: Int) {
        val filtersCountCardView = filtersCountCV;
        filtersCountCardView.show();
        filtersCountTV.text = filterCount.toString()
    }

    /**
     * Clears the text as well as hiding the badge, so a stale count is not briefly shown when
     * showFilterCount reveals it again.
     */
    override fun hideFilters() {
        val filtersCountCardView = filtersCountCV;
        filtersCountCardView.hide();
        filtersCountTV.text = ""
    }

    /**
     * Only the filter controls are hidden here; the list and its placeholder are left as they are.
     */
    override fun showEmptyState() {
        filterButton.hide();
        filtersCountCV.hide()
    }

    /**
     * With zero or one day there is nothing to switch between, so the whole tab strip is hidden.
     * Otherwise all tabs are removed first, so repeated loads do not stack duplicate tabs. The
     * tabs' text must equal the labels that DayScrollListener and findSectionIndex work with,
     * because both match tabs by text.
     */
    override fun showDays(daysWithSections: List<String>) {
        if(daysWithSections.isEmpty() || daysWithSections.size == 1)
            tabs.hide()
        else {
            tabs.show()
            daysTabLayout.removeAllTabs()
            for (day in daysWithSections) {
                val newTab = daysTabLayout.newTab()
                newTab.text = day
                daysTabLayout.addTab(newTab)
            }
        }
    }

    override fun showError(string: String?) {
        val materialDialog = MaterialDialog(activity as MainActivity)
        materialDialog.apply {
            title(text = string.toString())
            positiveButton(text = getString(R.string.ok))
            show()
        }
    }

    override fun hideLoading() {
        // The HUD is created only in showLoading, so calls before that are ignored.
        if (::progressHUD.isInitialized) progressHUD.dismiss()
    }

    /**
     * The HUD is built on the first call and reused by later calls, so hideLoading dismisses the
     * same instance.
     */
    override fun showLoading() {
        if(!::progressHUD.isInitialized) progressHUD = LoaderHud(requireContext())
        progressHUD.apply {
            show();
        }
    }

    /**
     * An empty list shows the placeholder and returns before any adapter or scroll work is done.
     */
    override fun showSections(programm: List<Section>) {
        if(programm.isEmpty()) {
            nothingIsFoundTV.show()
            programmRV.hide()
            return
        } else {
            nothingIsFoundTV.hide()
            programmRV.show()
        }

        // True whenever userEventStatus is anything but 3, including when event is null, since
        // null != 3.
        var showFavoriteButton = event?.userEventStatus != 3;

        // Forwards every adapter request to the presenter; a section click also passes the
        // presenter's full section list along with the clicked one.
        val adapterListener = object : ProgrammRVAdapter.SectionListener {
            override fun onSpeakerClick(speakers: List<Speaker?>?, speaker: Speaker?) {
                presenter.openSpeaker(speakers, speaker, showFavoriteButton)
            }

            override fun onSectionClick(section: Section?) {
                presenter.openSection(section, presenter.getSections(), showFavoriteButton)
            }

            override fun getSpeakers(speakersIds: List<Int?>?): List<Speaker?>? {
                return presenter.getSpeakers(speakersIds)
            }

            override fun onFavoriteClick(section: Section?) {
                presenter.toggleFavorite(section)
            }

            override fun getPlace(trackId: Int): Location? {
                return presenter.findTrack(trackId)
            }

            override fun getBlocks(themesIds: List<Int?>?): List<Block?>? {
                return presenter.getRooms(themesIds)
            }
        }

        programAdapter = ProgrammRVAdapter(programm, this@ProgramFragment, adapterListener, showFavoriteButton, true)
        try {
            programmRV.adapter = programAdapter
            // Measured sizes are only valid once layout has run. If the list is already laid out,
            // they are passed at once; otherwise the adapter waits for the next layout pass.
            if(ViewCompat.isLaidOut(programmRV) && !programmRV.isLayoutRequested) {
                programAdapter.setMeasureSizes(
                    programmRV.measuredWidth,
                    programmRV.measuredHeight
                );
            } else {
                programmRV.addOnLayoutChangeListener(object:
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so each showSections call passes
                        // sizes to the adapter once rather than on every later relayout.
                        v.removeOnLayoutChangeListener(this)
                        programAdapter.setMeasureSizes(
                            programmRV.measuredWidth,
                            programmRV.measuredHeight
                        );
                    }
                })
            }
        } catch (e: Exception) {
        }
        // Scroll to the section in progress, otherwise to the next upcoming one
        var currentUtilizedSection: Section? = null;
        // Finds the first section, in list order, that is running now. A missing end time counts
        // as Long.MAX_VALUE, so such a section runs indefinitely once started. Example: start
        // 10:00, end 11:00, now 10:30 gives 10:00 < 10:30 < 11:00, so it is picked. Every section
        // needs a startDateTime, because the !! throws on null.
        for (section in programm) {
            val startDateTime: Long =
                (if (section.startDateTime != null) DateParser.parse(section.startDateTime) else null)!!.time
            val endDateTime: Long =
                if (section.endDateTime != null) DateParser.parse(section.endDateTime).time else Long.MAX_VALUE

            val nowTime = AppUtil.currentTimeMillis()
            if (startDateTime < nowTime && endDateTime > nowTime) {
                currentUtilizedSection = section;
                break;
            }
        }

        // sortedBy places sections whose key is null first, ahead of every parsed start time.
        val sectionsSorted = programm.sortedBy { section ->
            if (section.startDateTime != null) DateParser.parse(
                section.startDateTime,
                "yyyy-MM-dd'T'HH:mm:ss"
            ).time else null
        }
        var upcomingEvent: Section? = null

        // The first section in start order that begins strictly after now; it is used only when
        // nothing is running.
        for(section in sectionsSorted) {
            val sectionTime = (if (section.startDateTime != null) DateParser.parse(section.startDateTime) else null)!!.time

            val currentTime = AppUtil.currentTimeMillis()
            if(sectionTime > currentTime) {
                upcomingEvent = section
                break
            }
        }

        // The index is taken from programm and not from the sorted copy, because the adapter shows
        // programm in its own order. A running section wins over an upcoming one even when the
        // upcoming one is nearer.
        val selectedObjectIndex = if(currentUtilizedSection != null)
            programm.indexOf(currentUtilizedSection)
        else
            programm.indexOf(upcomingEvent)

        programmRV.scrollToPosition(selectedObjectIndex)
    }

    /**
     * Created in onCreate, so it is set before any view callback uses it.
     */
    lateinit var presenter: SchedulePresenter;
    lateinit var progressHUD: KProgressHUD;

    /**
     * Restored in onCreate and written in onSaveInstanceState; nothing in this class assigns it
     * otherwise.
     */
    var selectedDate: LocalDate? = null
    lateinit var programAdapter: ProgrammRVAdapter;

    lateinit var layoutManager: LinearLayoutManager
    var event: Event? = null;

    /**
     * The key "event" matches what getInstance writes. The presenter is attached here and again in
     * onViewCreated, after a new view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        event = arguments?.getParcelable("event")
        presenter = SchedulePresenterImpl(
            MainEventNavigator(activity as MainActivity),
            EventSectionRepository(activity as MainActivity)
        )
        presenter.attachView(this)
        savedInstanceState?.run {
            selectedDate = getSerializable("selected_date_state") as LocalDate?
        }
    }

    /**
     * Detaches the presenter and dismisses any visible HUD once the views are gone, since the view
     * getters would throw from here on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
        hideLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_event_program, container, false)
    }

    // Set while a tab is selected because of scrolling, so the tab callback does not scroll the list
    var suppressTabCallback = false;

    /**
     * Holds the scroller of the last tab-triggered scroll. While it is running, scroll events do
     * not reselect tabs.
     */
    var smoothScroller: RecyclerView.SmoothScroller? = null;
    /**
     * Cleared for 300 ms after a tab tap, so the first scroll events of that smooth scroll cannot
     * select a different tab.
     */
    var autoSelectDay = true;
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        layoutManager = LinearLayoutManager(activity as MainActivity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        programmRV.layoutManager = layoutManager
        programmRV.addItemDecoration(SpacingItemDecoration(8, 0, 10,10));
        // Called by DayScrollListener with the day label of the first visible section. When that
        // label differs from the selected tab, it raises suppressTabCallback and then selects the
        // matching tab, so the tab listener skips starting a scroll. If the label already matches,
        // the flag is just cleared.
        val dayChanged: (String)->Unit = {newDate ->
            if(autoSelectDay && (smoothScroller == null || !smoothScroller!!.isRunning)) {
                val selectedDay = daysTabLayout.getTabAt(daysTabLayout.selectedTabPosition)?.text
                if(selectedDay.toString() != newDate) {
                    suppressTabCallback = true;
                    for (i in 0 until daysTabLayout.tabCount) {
                        val tab = daysTabLayout.getTabAt(i)
                        if (tab != null && tab?.text?.toString() == newDate) {
                            tab.select()
                            break
                        }
                    }
                } else {
                    suppressTabCallback = false;
                }
            }
        }
        programmRV.addOnScrollListener(DayScrollListener(dayChanged))
        backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
        filterButton.setOnClickListener {
            presenter.applyFilters(event?.sections ?: emptyList())
        }
        // A tab chosen by the user scrolls the list to the first section of that day. A selection
        // made by dayChanged only consumes the suppress flag, so each raised flag skips exactly
        // one callback.
        daysTabLayout.addOnTabSelectedListener(TabSelectedListener {
            try {
                if (!suppressTabCallback) {
                    val day = it?.text?.toString()
                    if (day != null) {
                        val index = programAdapter.findSectionIndex(day);
                        smoothScroller = SectionLayoutManager(context).apply {
                            targetPosition = index
                        }
                        layoutManager.startSmoothScroll(smoothScroller)
                        autoSelectDay = false;
                        Handler().postDelayed({ autoSelectDay = true }, 300)
                        suppressTabCallback = false;
                    }
                }
                else suppressTabCallback = false;
            } catch (e: Exception) {

            }
        })
        // The legend row is the last child of the activity's legendLayout, and each of its
        // children must be a TextView or the cast throws.
        var selectedTab: ViewGroup = requireActivity().findViewById<ViewGroup>(R.id.legendLayout).children.last() as ViewGroup

        // Label the legend with weekday names, starting from the locale's first day of week
        selectedTab.children.map {
            it as TextView;
        }.forEachIndexed  { index, textView ->
            val firstWeekday = WeekFields.of(Locale.getDefault()).firstDayOfWeek
            val weekdays = DayOfWeek.values().run {
                when (firstWeekday) {
                    DayOfWeek.MONDAY -> this
                    else -> {
                        this.sliceArray(firstWeekday.ordinal..lastIndex) + this.sliceArray(0 until firstWeekday.ordinal)
                    }
                }
            }
            textView.text = weekdays[index].getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase()
        }

        // The first load and pull-to-refresh both call loadEvent; showLoaded stops the refresh
        // spinner afterwards. Without an event, neither the load nor the refresh handler is set
        // up.
        event?.apply {
            presenter.loadEvent(eventId);
            swipeRefresh.setOnRefreshListener { presenter.loadEvent(eventId) }
        }

        // Only the presence of a stored token is checked; when one exists, each signEventReceived
        // emission reloads the event.
        val isLoggedIn = requireActivity().getSharedPreferences("auth_data", Context.MODE_PRIVATE).getString("auth_token", null)
        if(isLoggedIn != null) {
            // Observed with the view lifecycle as owner, so the observer lives as long as this
            // view.
            AuthSession.getInstance().signEventReceived.observe(viewLifecycleOwner, Observer {
                event?.let { presenter.loadEvent(it.eventId) }
            })
        }
    }

    /**
     * Reports the day label of the first visible section, but only when it differs from the last
     * one seen, so steady scrolling within a day sends no callbacks. A section without a start
     * time updates lastDay to null without reporting, so the next real day is reported again. It
     * requires a LinearLayoutManager and a ProgramAdapter on the list.
     */
    class DayScrollListener(private val callback: (String) -> Unit) : RecyclerView.OnScrollListener() {
        private var lastDay: String? = null
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItem != RecyclerView.NO_POSITION) {
                val adapter = recyclerView.adapter as ProgrammRVAdapter
                val section = adapter.sections[firstVisibleItem];
                val currentDay = if (section.startDateTime != null) formatDateLocalized(
                    DateParser.parse(section.startDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                ) else null
                if(lastDay != currentDay) {
                    if(currentDay != null) callback.invoke(currentDay);
                    lastDay = currentDay;
                }
            }
        }
    }

    override fun showLoaded() {
        swipeRefresh.isRefreshing = false;
    }
    /**
     * Registers a listener for results under key, whose bundles go to presenter.restoreState.
     * Registering again under the same key replaces the previous listener.
     */
    override fun clearResult(key: String) {
        setFragmentResultListener(key) { _, bundle ->
            presenter.restoreState(bundle)
        }
    }
    /**
     * Stores selectedDate under the key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("selected_date_state", selectedDate)
    }

    // The views of fragment_event_program, looked up in the fragment's view
    private val filtersCountCV get() = requireView().findViewById<View>(R.id.filtersCountCV)
    /**
     * Each getter runs findViewById on every access. requireView throws when no view exists, so
     * these getters may only be used between onCreateView and onDestroyView.
     */
    private val filtersCountTV get() = requireView().findViewById<TextView>(R.id.filtersCountTV)
    private val filterButton get() = requireView().findViewById<View>(R.id.filterButton)
    private val tabs get() = requireView().findViewById<View>(R.id.tabs)
    private val daysTabLayout get() = requireView().findViewById<TabLayout>(R.id.daysTabLayout)
    private val nothingIsFoundTV get() = requireView().findViewById<TextView>(R.id.nothingIsFoundTV)
    private val programmRV get() = requireView().findViewById<RecyclerView>(R.id.programmRV)
    private val backButton get() = requireView().findViewById<View>(R.id.backButton)
    private val swipeRefresh get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)

    companion object {
        /**
         * The schedule of an event; the event is passed whole in the arguments.
         */
        fun getInstance(event: Event) = ProgramFragment().apply {
            // Stored under "event", the key that onCreate reads.
            arguments = Bundle().apply { putParcelable("event", event) }
        }
    }
}
