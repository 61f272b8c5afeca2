/*
 * Shows one event section from the arguments bundle that the factories build; onCreate turns the
 * bundle into fields. A section passed whole is drawn at once, otherwise progress is shown and
 * SectionPresenter loads it by ids. Each loaded Section goes through showSection, which stores it
 * and fills the time, description, speakers, materials and actions blocks in turn. The section
 * field is shared state: the join callbacks change its member flag, and the click handlers read it
 * later. The event id for requests comes from the arguments, the section's event link in the
 * diary, or the active event saved in preferences, tried in that order.
 */
package app.section

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.LoaderHud
import app.core.showLongSnackbarText
import app.dialogs.BaseDialogFragment
import app.login.AttachmentPresenter
import app.login.AuthTabLoader
import app.login.FragmentAttachmentNavigator
import app.model.ChatData
import app.model.Section
import app.ui.FilePreviewAdapter
import app.ui.SpeakerAdapter
import app.ui2.formatDate
import app.ui2.formatTime
import app.ui2.hide
import app.ui2.show
import app.util.DateParser
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import common.LinkTouchListener

/**
 * One section of an event (a talk, a workshop): its time, place, description, speakers and
 * materials, with joining or leaving it, its chat, its translation and its rating. The section comes
 * whole from the program ([Factory.newInstanceFromSection]) or as event and section ids from a
 * notification or a person page ([Factory.newInstance]); it is then loaded and kept fresh.
 */
class SectionDetailFragment : BaseDialogFragment(), MainViewCallbacks {

    /**
     * Created in onCreate and linked to this screen through its view field until onDestroy.
     */
    lateinit var presenter: SectionPresenter
    lateinit var filesPresenter: AttachmentPresenter
    /**
     * Assigned only when a section has files, so it must not be read before showMaterials has
     * built it.
     */
    lateinit var materialsAdapter: FilePreviewAdapter

    /**
     * Null until the first load when the screen is opened by ids only.
     */
    @JvmField var section: Section? = null
    /**
     * Stays 0 when a whole section is passed, because that factory stores no event id; showActions
     * and refresh then find the event another way.
     */
    @JvmField var eventId: Int = 0
    @JvmField var sectionId: Int = 0
    /** Opened from the diary: the section's own event is used, not the active one. */
    @JvmField var fromDiary: Boolean = false
    /** The event id of the section link, looked up once for diary sections. */
    @JvmField var cachedId: Int? = null
    /** Opened from a person page: no join button, and the speakers' pages get none either. */
    @JvmField var noSubscribeButton: Boolean = false
    /** True while the description is collapsed, so the next toggle expands it. */
    @JvmField var descriptionCollapsed: Boolean = true

    private var progressHUD: LoaderHud? = null

    /**
     * Despite its name it keeps no cache: every call searches the current view, and it returns
     * null before the view exists or after it is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun findCachedViewById(id: Int): View? = findCachedView(id)

    /** The same lookup under the name the Java click dispatchers use. */
    fun findViewCached(id: Int): View? = findCachedView(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            section = args.getParcelable(ARG_SECTION)
            eventId = args.getInt(ARG_EVENT_ID)
            // The passed section's own id wins over the separate id argument.
            sectionId = section?.sectionId ?: args.getInt(ARG_SECTION_ID)
            fromDiary = args.getBoolean(ARG_FROM_DIARY)
            noSubscribeButton = args.getBoolean(ARG_NO_SUBSCRIBE_BUTTON)
        }
        // The host must be MainActivity, or this cast throws.
        val activity = requireActivity() as MainActivity
        presenter = SectionPresenter(MainNavigator(activity), SectionActions(activity))
        presenter.view = this
        filesPresenter = AttachmentPresenter(FragmentAttachmentNavigator(this, activity), AuthTabLoader(activity))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_section_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findCachedView(R.id.backButton)?.setOnClickListener { requireActivity().onBackPressed() }
        findCachedView(R.id.speakersRV)?.let { (it as RecyclerView).layoutManager = LinearLayoutManager(requireContext()) }
        findCachedView(R.id.materialsRV)?.let { (it as RecyclerView).layoutManager = LinearLayoutManager(requireContext()) }
        (findCachedView(R.id.swipeRefresh) as SwipeRefreshLayout).setOnRefreshListener { refresh() }

        // Observers of an earlier view of this screen are dropped before new ones are added.
        presenter.registerFragment(this)
        // A section carried in the arguments is shown without a load; otherwise progress stays up
        // until the first result.
        val shown = section
        if (shown != null) {
            showSection(shown)
        } else {
            showProgress()
            presenter.refresh(eventId, sectionId)
        }
        // Changes of the event (a join, a rating) bring the section again.
        presenter.loadSectionRank(sectionId)
    }

    /** Loads the section again, for its own event when it came from the diary. */
    fun refresh() {
        // Examples: opened by ids, the argument event is used. From the diary, the section's event
        // link key is used and kept in cachedId. Otherwise, the active event saved in preferences
        // is used.
        val current = section
        val event: Int? = when {
            current == null -> eventId
            // A missing link key also stores null, so the next refresh looks the key up again.
            fromDiary -> cachedId ?: current.eventLink?.key.also { cachedId = it }
            else -> requireContext().getSharedPreferences("event_pref", 0).getInt("active_event", 0)
        }
        // Only a diary section without an event link gets here; the refresh spinner is stopped and
        // nothing is loaded.
        if (event == null) {
            hideRefresh()
            return
        }
        presenter.refresh(event, current?.sectionId ?: sectionId)
    }

    override fun showSection(section: Section) {
        // Storing the section and its id lets later refreshes and clicks use the latest data.
        this.section = section
        sectionId = section.sectionId
        hideProgress()

        (findCachedView(R.id.sectionNameTV) as TextView).text = section.name

        val start = section.startDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss") }
        var dateText = start?.formatDate() ?: ""
        // The time part follows the date only when the section has a time. The end time is added
        // after " - " when one exists.
        if (section.hasTime && start != null) {
            dateText += ", " + start.formatTime(null)
            section.endDateTime?.let { dateText += " - " + DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").formatTime(null) }
        }
        (findCachedView(R.id.dateTimeTV) as TextView).text = dateText

        // A named location is preferred over the plain place text; the row is hidden when neither
        // exists.
        val place = section.location?.name ?: section.place
        if (place == null) {
            (findCachedView(R.id.placeTV) as TextView).hide()
        } else {
            (findCachedView(R.id.placeTV) as TextView).show()
            (findCachedView(R.id.placeTV) as TextView).text = place
        }

        showDescription(section)
        showSpeakers(section)
        showMaterials(section)
        showActions(section)

        // A finished section the user has not been asked about yet opens the rating dialog once.
        presenter.handleRankRequest(section)
    }

    private fun showDescription(section: Section) {
        val description = section.description
        if (description.isNullOrBlank()) {
            findCachedView(R.id.descriptionLayout)?.hide()
            return
        }
        findCachedView(R.id.descriptionLayout)?.show()
        val html = Html.fromHtml(description)
        val descriptionView = findCachedView(R.id.descriptionTV) as TextView
        // Each new section starts collapsed, so a refresh folds an open description again.
        descriptionCollapsed = true
        setDescription(false, html)
        descriptionView.setOnTouchListener(LinkTouchListener(SpannableString(html.trim())))
        // The stored flag is passed as the expand argument, so each click flips between five lines
        // and the full text.
        val toggle = View.OnClickListener { setDescription(descriptionCollapsed, html) }
        descriptionView.setOnClickListener(toggle)
        findCachedView(R.id.moreButton)?.setOnClickListener(toggle)
        // The more button is offered only when the text is longer than the collapsed five lines.
        descriptionView.post {
            val more = findCachedView(R.id.moreButton) ?: return@post
            // The line count is known only after layout, which is why this runs in a post; an
            // expanded text keeps its button so it can be folded again.
            if (descriptionView.lineCount > 5 || !descriptionCollapsed) more.show() else more.hide()
        }
    }

    /**
     * expand true shows the whole text, false the first five lines; the stored flag becomes the
     * opposite, so passing [descriptionCollapsed] toggles.
     */
    fun setDescription(expand: Boolean, text: Spanned) {
        val descriptionView = findCachedView(R.id.descriptionTV) as TextView
        // Leading and trailing whitespace of the converted HTML is trimmed before it is shown.
        descriptionView.text = text.trim()
        if (expand) {
            descriptionView.maxLines = Int.MAX_VALUE
            (findCachedView(R.id.moreButton) as? TextView)?.text = getString(R.string.less_description)
            descriptionCollapsed = false
        } else {
            // The collapsed view keeps five lines, the same limit the more button is measured
            // against.
            descriptionView.maxLines = 5
            (findCachedView(R.id.moreButton) as? TextView)?.text = getString(R.string.more_description)
            descriptionCollapsed = true
        }
    }

    private fun showSpeakers(section: Section) {
        val speakers = section.speakers
        if (speakers.isEmpty()) {
            findCachedView(R.id.speakersLayout)?.hide()
            return
        }
        findCachedView(R.id.speakersLayout)?.show()
        (findCachedView(R.id.speakersTV) as TextView).text =
            getString(if (speakers.size == 1) R.string.speaker else R.string.speakers)
        val adapter = SpeakerAdapter(speakers, this, MeetingSpeakerListener(this, speakers), false)
        (findCachedView(R.id.speakersRV) as RecyclerView).adapter = adapter
        val expand = findCachedView(R.id.expandSpeakersTV) as TextView
        // The expand link is offered only for four or more speakers.
        if (speakers.size > 3) expand.show() else expand.hide()
        expand.setOnClickListener { adapter.toggleExpanded() }
    }

    private fun showMaterials(section: Section) {
        val files = section.files
        if (files.isEmpty()) {
            findCachedView(R.id.materialsLayout)?.hide()
            return
        }
        findCachedView(R.id.materialsLayout)?.show()
        // A new adapter is built for each section shown; the click handler below reads the
        // property, so it always acts on the latest one.
        materialsAdapter = FilePreviewAdapter(files, this, FilesListener(this))
        (findCachedView(R.id.materialsRV) as RecyclerView).adapter = materialsAdapter
        val expand = findCachedView(R.id.expandMaterialsTV) as TextView
        if (files.size > 3) expand.show() else expand.hide()
        // Each new list starts closed, so the label is reset to match.
        expand.text = getString(R.string.more_description)
        // The label shown decides whether the list opens or closes next.
        expand.setOnClickListener {
            if (expand.text == getString(R.string.more_description)) {
                materialsAdapter.showAll()
                expand.text = getString(R.string.less_description)
            } else {
                materialsAdapter.limitToPreview()
                expand.text = getString(R.string.more_description)
            }
        }
    }

    private fun showActions(section: Section) {
        val activeEvent = requireContext().getSharedPreferences("event_pref", 0).getInt("active_event", 0)
        // Unlike refresh, a diary section without an event link falls back to the active event
        // here rather than stopping.
        val event = when {
            eventId != 0 -> eventId
            fromDiary -> (cachedId ?: section.eventLink?.key.also { cachedId = it }) ?: activeEvent
            else -> activeEvent
        }
        val join = findCachedView(R.id.subscribeButton) as Button
        when {
            // Screens opened from a person page hide the button; otherwise its label follows the
            // member flag.
            noSubscribeButton -> join.hide()
            section.member -> showUnsubscribeButton()
            else -> showSubscribeButton()
        }
        // The member flag is read at click time. showSubscribeButton and showUnsubscribeButton
        // update the same Section object, so each click asks for the opposite of the current
        // state.
        join.setOnClickListener { presenter.setMember(event, section.sectionId, !section.member) }

        val favorite = findCachedView(R.id.favoriteButton) as ImageButton
        favorite.isSelected = section.favorite
        // The request asks for the opposite of the favorite state held in the section.
        favorite.setOnClickListener { presenter.setFavorite(section.sectionId, !section.favorite) }

        val chatId = section.chatId
        val chatButton = findCachedView(R.id.chatButton) as Button
        if (chatId == null) {
            chatButton.hide()
            findCachedView(R.id.chatCountTV)?.hide()
        } else {
            chatButton.show()
            chatButton.setOnClickListener { presenter.openChat(chatId) }
            // The unread count follows the chat while the screen is shown.
            presenter.selectEvent(chatId, this)
            // The status is loaded once here; later changes arrive through onCounterUpdated.
            presenter.loadChatStatus(chatId)
        }

        val translation = findCachedView(R.id.translationButton) as Button
        val link = section.translationLink
        // A blank or missing link hides the translation button.
        if (link.isNullOrBlank()) translation.hide() else {
            translation.show()
            translation.setOnClickListener { presenter.openTranslation(link) }
        }

        val ratingBar = findCachedView(R.id.sectionRatingBar) as RatingBar
        if (!section.allowRanks) {
            ratingBar.hide()
            findCachedView(R.id.removeRankTV)?.hide()
        } else {
            ratingBar.show()
            // The stored rank is set before the listener is attached, and this change does not
            // count as the user's.
            ratingBar.rating = section.userRank.toFloat()
            ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
                if (fromUser) presenter.rate(section.sectionId, rating.toInt())
            }
            // The remove link appears only when the user has already ranked the section.
            if (section.userRank > 0) showRemoveRankLink() else findCachedView(R.id.removeRankTV)?.hide()
            findCachedView(R.id.removeRankTV)?.setOnClickListener { presenter.removeRank(section.sectionId) }
        }
    }

    override fun onCounterUpdated(events: ChatData) {
        val count = findCachedView(R.id.chatCountTV) as? TextView ?: return
        // A count of zero or less hides the badge.
        if (events.noReadedMessagesCount > 0) {
            count.show()
            count.text = events.noReadedMessagesCount.toString()
        } else {
            count.hide()
        }
    }

    override fun showRemoveRankLink() {
        findCachedView(R.id.removeRankTV)?.show()
        findCachedView(R.id.removeRankTV)?.isEnabled = true
    }

    override fun showRemoveRankLoading() {
        // Disabled while a removal is running; showRemoveRankLink enables it again.
        findCachedView(R.id.removeRankTV)?.isEnabled = false
    }

    override fun showMeetInfo() {
        showLongSnackbarText(requireActivity() as MainActivity, getString(R.string.meeting_request_sent))
    }

    override fun showSubscribeButton() {
        (findCachedView(R.id.subscribeButton) as? Button)?.apply {
            show()
            text = getString(R.string.join_section)
        }
        // Keeps the stored section in step with the button, so the next join click sends the
        // opposite.
        section?.member = false
    }

    override fun showUnsubscribeButton() {
        (findCachedView(R.id.subscribeButton) as? Button)?.apply {
            show()
            text = getString(R.string.leave_section)
        }
        section?.member = true
    }

    override fun hideRefresh() {
        (findCachedView(R.id.swipeRefresh) as? SwipeRefreshLayout)?.isRefreshing = false
    }

    override fun showProgress() {
        // One progress dialog is created lazily and reused by every later call.
        if (progressHUD == null) progressHUD = LoaderHud(requireContext())
        progressHUD?.show()
    }

    override fun hideProgress() {
        progressHUD?.dismiss()
    }

    override fun showMessage(message: String) {
        showDialog(message = message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.registerFragment(this)
        // The progress dialog is dismissed with the view so that it does not outlive the view.
        hideProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cutting the link makes the presenter's later results skip this screen.
        presenter.view = null
    }

    /** The static factory its Java callers name (SectionDetailFragment.Factory.newInstance ...). */
    object Factory {
        @JvmStatic
        fun newInstance(eventId: Int, sectionId: Int, isVisited: Boolean): SectionDetailFragment =
            SectionDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_EVENT_ID, eventId)
                    putInt(ARG_SECTION_ID, sectionId)
                    putBoolean(ARG_NO_SUBSCRIBE_BUTTON, isVisited)
                }
            }

        /** kind is where the section was opened from; only the diary (fromDiary) changes the screen. */
        @JvmStatic
        fun newInstanceFromSection(section: Section, fromDiary: Boolean, kind: Int): SectionDetailFragment =
            SectionDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SECTION, section)
                    putInt(ARG_SECTION_ID, section.sectionId)
                    putBoolean(ARG_FROM_DIARY, fromDiary)
                    putInt(ARG_KIND, kind)
                }
            }
    }

    companion object {
        /**
         * Gives Java callers the Factory object as a static field.
         */
        @JvmField
        val FACTORY: Factory = Factory

        private const val ARG_SECTION = "SECTION"
        private const val ARG_EVENT_ID = "EVENT_ID"
        private const val ARG_SECTION_ID = "SECTION_ID"
        private const val ARG_FROM_DIARY = "FROM_DIARY"
        private const val ARG_NO_SUBSCRIBE_BUTTON = "NO_SUBSCRIBE_BUTTON"
        private const val ARG_KIND = "KIND"

        /**
         * Forwarders so that Kotlin callers can build the screen from the class name.
         */
        fun newInstance(eventId: Int, sectionId: Int, isVisited: Boolean) =
            Factory.newInstance(eventId, sectionId, isVisited)

        fun newInstanceFromSection(section: Section, fromDiary: Boolean, kind: Int) =
            Factory.newInstanceFromSection(section, fromDiary, kind)
    }
}
