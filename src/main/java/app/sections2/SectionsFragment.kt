/*
 * Lists the sections of one event and scrolls the list to the section that is running now.
 * onCreate builds a SectionsPresenter and reads the event id and name from the arguments.
 * onViewCreated hides the content behind a LoaderHud and asks the presenter's repository to load
 * the sections, passing the presenter's own methods as the success and error paths. showSections
 * fills a SectionAdapter2 and, once the RecyclerView has a measured size, hands that size to the
 * adapter and posts a ScrollToPositionTask. Taps on a section or on the event card go to the
 * presenter's scroller along with the event id.
 */
package app.sections2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.diary.AuthController
import app.model.Section
import app.ui.ClickDispatcher
import app.ui.SectionAdapter2
import app.ui.SectionAdapter2.SectionListener
import app.ui2.hide
import app.ui2.makeInvisible
import app.ui2.show
import app.util.DateParser
import com.google.android.material.card.MaterialCardView
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class SectionsFragment : BaseDialogFragment(), SectionsView, SectionListener {

    /**
     * Created in onCreate and attached to the RecyclerView in onViewCreated.
     */
    lateinit var sectionsLayoutManager: LinearLayoutManager
    lateinit var sectionsAdapter: SectionAdapter2
    private lateinit var presenter: SectionsPresenter
    private var progressHUD: LoaderHud? = null
    private var eventId: Int = -1
    private var eventName: String = ""
    /**
     * Kept so scrollToCurrentSection can search and index the same list the adapter shows.
     */
    private var sections: List<Section> = listOf()

    /**
     * This method shows the content and removes the HUD.
     */
    override fun hideLoading() {
        // Shows the same four views that showLoading made invisible.
        progressHUD?.dismiss()

        requireView().findViewById<TextView>(R.id.eventTV).show()
        requireView().findViewById<MaterialCardView>(R.id.eventCard).show()
        requireView().findViewById<TextView>(R.id.sectionsTV).show()
        requireView().findViewById<RecyclerView>(R.id.sectionsRV).show()
    }

    /**
     * This method shows the HUD and hides the content. Views are
     * made invisible, not gone, so the layout keeps their space.
     */
    override fun showLoading() {
        // Reuses one HUD across calls; onDestroyView nulls it so a new view gets a fresh one.
        progressHUD = progressHUD ?: LoaderHud(requireContext())
        progressHUD?.show()

        requireView().findViewById<TextView>(R.id.eventTV).makeInvisible()
        requireView().findViewById<MaterialCardView>(R.id.eventCard).makeInvisible()
        requireView().findViewById<TextView>(R.id.sectionsTV).makeInvisible()
        requireView().findViewById<RecyclerView>(R.id.sectionsRV).makeInvisible()
    }

    override fun showSections(newSections: List<Section>) {
        // Replaced on every call, so the scroll target is always worked out from the latest
        // result.
        sections = newSections

        requireView().findViewById<TextView>(R.id.eventNameTV).text = eventName
        // An empty result hides the header and leaves the adapter and scroll alone, so the
        // sections.size - 1 fallback in scrollToCurrentSection is never -1 when reached from here.
        if(sections.isEmpty()) {
            requireView().findViewById<TextView>(R.id.sectionsTV).hide()
        } else {
            requireView().findViewById<TextView>(R.id.sectionsTV).show()
            // toList hands the adapter its own copy, so later reassignments of sections do not
            // change what it shows.
            sectionsAdapter = SectionAdapter2(sections.toList(), this)
            requireView().findViewById<RecyclerView>(R.id.sectionsRV).adapter = sectionsAdapter
            requireView().findViewById<RecyclerView>(R.id.sectionsRV).let {
                // The adapter needs the list's measured size before scrolling
                when ( ViewCompat.isLaidOut(it) && !it.isLayoutRequested ) {
                    // A view that is laid out with no pending layout pass already has valid
                    // measured sizes, so the scroll can happen at once.
                    true -> {
                        sectionsAdapter.apply {
                            measuredWidth = requireView().findViewById<RecyclerView>(R.id.sectionsRV).measuredWidth
                            viewportHeight = requireView().findViewById<RecyclerView>(R.id.sectionsRV).measuredHeight
                        }
                        scrollToCurrentSection()
                    }
                    else -> {
                        // This listener removes itself on its first call, so the scroll it posts does not
                        // set the sizes and scroll again.
                        it.addOnLayoutChangeListener(SectionsLayoutListener(this@SectionsFragment))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SectionsPresenter(
            AuthController(activity as MainActivity),
            SectionsRepositoryImpl(
                activity as MainActivity
            )
        )
        arguments?.run {
            // Bundle.getInt returns 0 when the key is absent, not the field's -1.
            eventId = getInt(ARG_EVENT_ID)
            eventName = getString(ARG_EVENT_NAME) ?: ""
        }
        sectionsLayoutManager = LinearLayoutManager(
            activity as MainActivity
        ).also {
            it.orientation = LinearLayoutManager.VERTICAL
        }
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the HUD does not outlive it, and nulled so
        // showLoading builds a new one next time.
        progressHUD?.dismiss()
        progressHUD = null
        super.onDestroyView()
        presenter.view = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_scan_select, container, false)

    override fun onSectionClick(section: Section) {
        // A section with no name passes an empty string rather than null.
        presenter.scroller.scrollToSection(eventId, section.sectionId, section.name ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this

        // Hides the content before the request starts, so nothing stale shows until hideLoading or
        // showSections runs.
        showLoading()
        presenter.repository.loadSections(eventId, presenter::onSectionsLoaded, presenter::onSectionsError)

        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<MaterialCardView>(R.id.eventCard).setOnClickListener {
            onEventClick()
        }

        requireView().findViewById<RecyclerView>(R.id.sectionsRV).layoutManager = sectionsLayoutManager
        // Tells the RecyclerView that adapter changes never resize it, so it can skip re-measuring
        // itself.
        requireView().findViewById<RecyclerView>(R.id.sectionsRV).setHasFixedSize(true)
    }

    override fun showError(msg: String) {
        showDialog(message = msg)
    }

    fun onEventClick() {
        presenter.scroller.selectSection(eventId, eventName)
    }

    // Scrolls to the running section, else the next upcoming one, else the last one
    fun scrollToCurrentSection() {
        // The first pass takes the first section whose start is at or before now and whose end is
        // at or after now, with both bounds inclusive; a section missing either time never matches
        // here.
        val currentSection = sections.firstOrNull { section ->
            val currentTimeMillis = System.currentTimeMillis()
            var isCurrent = false
            val startDate = section.startDateTime
            if (startDate != null) {
                val start = DateParser.parseDate(startDate)
                val endDate = section.endDateTime
                if (endDate != null) {
                    val end = DateParser.parseDate(endDate)
                    isCurrent = start.time <= currentTimeMillis && currentTimeMillis <= end.time
                }
            }
            isCurrent
        } ?: sections.firstOrNull { section ->
            val startDate = section.startDateTime
            // The second pass is used only when nothing is running, and takes the first section
            // that starts later than now.
            startDate != null && DateParser.parseDate(startDate).time > System.currentTimeMillis()
        }
        when {
            // For sections [ended, running, upcoming], index 1 is chosen; for [ended, upcoming],
            // the second pass also gives 1; for [ended, ended], both passes find nothing and the
            // last index, 1, is used. Posting runs the scroll after the current layout work.
            currentSection == null -> requireView().findViewById<RecyclerView>(R.id.sectionsRV).post(
                ScrollToPositionTask(this, sections.size - 1)
            )
            else -> requireView().findViewById<RecyclerView>(R.id.sectionsRV).post(
                ScrollToPositionTask(this, sections.indexOf(currentSection))
            )
        }
    }

    /**
     * Returns null when the fragment has no view, where requireView would throw.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        /** The factory under the name its Java callers use. */
        @JvmField
        val FACTORY = this

        /** The sections of an event to pick from; the list itself is loaded again when shown. */
        fun newInstance(eventId: Int, eventName: String, sections: List<Section>): SectionsFragment =
            newInstance(eventId, eventName)

        private const val ARG_EVENT_ID: String = "event_id"
        private const val ARG_EVENT_NAME: String = "event_name"

        fun newInstance(
            eventId: Int,
            eventName: String
        ): SectionsFragment = SectionsFragment().apply {
            // The event id and name stored here are what onCreate reads back.
            arguments = Bundle().apply {
                putInt(ARG_EVENT_ID, eventId)
                putString(ARG_EVENT_NAME, eventName)
                putParcelableArray("sections", sections.toTypedArray())
            }
        }
    }
}
