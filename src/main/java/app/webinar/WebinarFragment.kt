/*
 * Shows the details screen for a single event: its title, cover image, description, date and
 * duration, contacts, speakers and a subscribe button whose label and style depend on the user's
 * status. The fragment is built with an event id, a parcelled event, or both. In onViewCreated it
 * creates and binds the presenter, then applies any parcelled event through applyEvent. Views are
 * found through a per-fragment cache that onDestroyView clears. The presenter calls back through
 * the EventDetailView overrides, which restyle the subscribe button, show loading indicators and
 * open dialogs.
 */
package app.webinar

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.LoaderHud
import app.core.UiState
import app.dialogs.AppUtil
import app.dialogs.BaseDialogFragment
import app.model.Event
import app.model.Helpers
import app.model.Member
import app.model.Speaker
import app.ui.ContactAdapter
import app.ui.MenuClickListener2
import app.ui.SpeakerAdapter4
import app.ui2.formatDateInZone
import app.ui2.formatTime
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.Glide
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.google.android.material.tabs.TabLayout
import com.kaopiz.kprogresshud.KProgressHUD
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import app.util.DpUtils
import eventmenu.WebinarMenuFragment
import lormevik.TabsAdapter
import registration.EventRegistrationSheet
import unnamed.SwipeTouchListener
import app.util.DateParser
import java.util.Calendar
import java.util.TimeZone

/**
 * The view half of the presenter pair. Most overrides only change widgets, so they must run while
 * the fragment's view exists and the view cache is filled from it.
 */
class WebinarFragment : BaseDialogFragment(), EventDetailView {

    /**
     * Read by the description toggle as "the next tap expands". It starts true because applyEvent
     * shows the description clipped.
     */
    @JvmField var descriptionExpanded = true
    /**
     * Created again on each Ready state and hidden in clearEvent.
     */
    private var skeletonScreen: ViewSkeletonScreen? = null
    /**
     * Created lazily on the first Idle state and then reused, so the fragment never holds more
     * than one HUD.
     */
    private var progressHud: KProgressHUD? = null
    /**
     * Maps a view id to the view found in the current layout. It is cleared in onDestroyView and
     * clearEntries so views from a destroyed layout are not reused.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private var event: Event? = null
    /**
     * Stays null when the id argument is missing or zero; see onCreate.
     */
    private var eventId : Int? = null
    /**
     * Assigned only in onViewCreated. Calls such as getPresenter or setEvent made before that
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var presenter: EventView


    /**
     * When the event has custom fields, the registration sheet is built from the event this
     * fragment already stores, not from the argument, and it is shown through the presenter. If
     * nothing is stored, no sheet opens. Without custom fields the presenter gets showItems(null).
     */
    override fun setEvent(event: Event) {
        if (event.customFields.isNotEmpty()) {
            this.event?.let {
                val customDialog = EventRegistrationSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("event", it)
                    }
                }
                customDialog.listeners.add(EventsLoadedHandler(this))
                presenter.showFragment(customDialog)
            }
        } else {
            presenter.showItems(null)
        }
    }

    // Looks a view up once and keeps it for later calls; misses are not cached.
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = view?.findViewById<View>(id)
            if (v != null)
                viewCache[id] = v
        }
        return v
    }

    /**
     * Toggles the description. A true argument shows every line and sets the flag to false. A
     * false argument clips to five lines with an end ellipsis, swaps the button text and icon, and
     * sets the flag back to true. Both taps pass the current flag, so the two states alternate.
     */
    fun setDescriptionExpanded(
        isDescriptionExpanded: Boolean,
        spanned: Spanned
    ) {
        if (isDescriptionExpanded) {
            (findCachedView(R.id.descriptionWeb) as TextView).text = spanned.trim()
            (findCachedView(R.id.descriptionWeb) as TextView).maxLines = Int.MAX_VALUE

            (findCachedView(R.id.moreTextButtonWeb) as ImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_less
                )
            )
            (findCachedView(R.id.moreButton) as Button).text = getString(R.string.less_description)
            (findCachedView(R.id.moreButton) as Button).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_less_text,
                0
            )
            descriptionExpanded = false
        } else {
            (findCachedView(R.id.descriptionWeb) as TextView).text = spanned.trim()
            (findCachedView(R.id.descriptionWeb) as TextView).maxLines = 5
            (findCachedView(R.id.descriptionWeb) as TextView).ellipsize =
                TextUtils.TruncateAt.END


            (findCachedView(R.id.moreTextButtonWeb) as ImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_less
                )
            )
            (findCachedView(R.id.moreButton) as Button).text = getString(R.string.more_description)
            (findCachedView(R.id.moreButton) as Button).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_more_text,
                0
            )
            descriptionExpanded = true
        }
    }

    /**
     * Used for statuses 6 and 7: it hides the member block and the subscribe button.
     */
    fun hideMemberControls() {
        (findCachedView(R.id.memberLayout) as ConstraintLayout).hide()
        (findCachedView(R.id.subscribeButton) as Button).hide()
    }

    /**
     * Releases both loading indicators. The HUD object is kept for reuse by a later Idle state.
     */
    override fun clearEvent() {
        progressHud?.dismiss()

        skeletonScreen?.hide()
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so 0 is treated as "no id". A parcelled event and
     * a non-zero id may both be present, and onViewCreated then acts on both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            (getParcelable("event") as Event?)?.let {
                event = it
            }
            getInt("event_id").takeIf { it != 0 }?.let {
                eventId = it
            }
        }
    }

    /**
     * Both builders give a fragment that carries only the event id, so the event itself stays null
     * until applyEvent runs.
     */
    companion object Factory {
        /** The factory under the name its Java callers use. */
        @JvmField
        val Companion: Factory = this

        fun newInstance(eventId: Int): WebinarFragment = create(eventId)

        fun create(eventId: Int) =
            WebinarFragment().apply { arguments =
                Bundle().apply { putInt("event_id", eventId) }
            }
    }

    /**
     * Idle shows the HUD; Ready overlays a skeleton layout on the main scroll view. Any other
     * state changes nothing here.
     */
    override fun showAttendees(state: UiState) {

        if (state == UiState.Idle) {
            if (progressHud == null)
                progressHud = LoaderHud(requireContext())
            progressHud?.show()
        } else if (state == UiState.Ready) {
            skeletonScreen =
                ViewSkeletonScreen.Builder(findCachedView(R.id.main_layout) as NestedScrollView)
                    .load(R.layout.layout_screen_skeleton_view)
                    .show()
        }
    }

    /**
     * Resets the presenter's list and loading state and drops both indicators. The view cache is
     * cleared last so no later lookup returns a view from the destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.showLoading()
        presenter.clearList()
        clearEvent()
        viewCache.clear()
    }

     /**
      * The order matters. The presenter must exist and be bound before scrollTo and showCount use
      * the id. The tab pager holds a single menu page flagged as a webinar.
      */
     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (findCachedView(R.id.viewPager2) as ViewPager2).adapter =
            TabsAdapter(this).apply { fragments.add(WebinarMenuFragment().apply{arguments = Bundle().apply { putBoolean(
                "is_webinar", true) }} )
            }
        (findCachedView(R.id.tabLayout) as TabLayout).addOnTabSelectedListener(
            EventTabListener(
                this
            )
        )

        presenter = WebinarPresenter(
            AppNavigator(
                activity as MainActivity
            ), EventRepository(activity as MainActivity)
        )
        presenter.bindView(this)
        (findCachedView(R.id.contactsRV) as RecyclerView).layoutManager = LinearLayoutManager(
            activity as MainActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        (findCachedView(R.id.speakersRV) as RecyclerView).layoutManager = LinearLayoutManager(
            activity as MainActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        // When both an id and a parcelled event are present, showCount runs twice, once for each
        // id.
        eventId?.let {
            val eid = it
            presenter.scrollTo(eid)
            presenter.showCount(eid)
        }
        event?.let {
            applyEvent(it)
            presenter.showCount(it.eventId)
        }

        (findCachedView(R.id.backButton) as ImageButton).setOnClickListener {
            activity?.onBackPressed()
        }
    }
    /**
     * Stores the event and fills every widget from it. The end date is required (it is forced with
     * !!), and so is the start date further down. Listeners are set on each call, so calling this
     * again replaces them and does not stack them.
     */
    override fun applyEvent(event: Event) {
        this.event = event
        event.name?.let {
            (findCachedView(R.id.chatEventNameTV) as TextView).text = it
        }

        (findCachedView(R.id.memberCount) as TextView).text =
            getString(R.string.participants_count) + event.usersCount

        // Only members with access get the accent colour and a tap that opens the participant
        // list. The text itself is the resource string followed directly by the count.
        if (event.userHaveAccessToMembers) {
            (findCachedView(R.id.memberCount) as TextView).setTextColor(
                resources.getColor(
                    R.color.colorAccent
                )
            )
            (findCachedView(R.id.memberCount) as TextView).setOnClickListener {
                presenter.routeParticipants(event!!.eventId, event!!.userEventStatus, event!!.isAccountsHidden)
            }
        }

        // For status 3 the scroll view receives a swipe listener whose left swipe does nothing.
        if (event.userEventStatus == 3) {
            (findCachedView(R.id.main_layout) as NestedScrollView).setOnTouchListener(
                ActivityTouchListener(activity)
            )
        }

        (findCachedView(R.id.menuButtonBurger) as ImageButton).setOnClickListener {
            CustomMenuFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("event", event)
                }
                onDismissListener = EventMenuListener(this@WebinarFragment)
            }.show(requireActivity().supportFragmentManager, "Settings")
        }


        // Both branches show the tab layout, so the status makes no difference to it.
        if (event.userEventStatus == 3) {
            (findCachedView(R.id.tabLayout) as TabLayout).show()
        } else {
            (findCachedView(R.id.tabLayout) as TabLayout).show()
        }


        (findCachedView(R.id.chatEventNameTV) as TextView).setOnClickListener {
            presenter.routePolls(event.eventId, event.userEventStatus)
        }

        // The HTML description is rendered once into a Spanned. That same object feeds the inline
        // text, both toggle listeners and the full-text dialog opened from the detail block.
        event.description?.let {
            val descriptionSpanned = Html.fromHtml(it)
            (findCachedView(R.id.descriptionWeb) as TextView).text = descriptionSpanned.trim()
            (findCachedView(R.id.descriptionWeb) as TextView).linksClickable = true
            (findCachedView(R.id.descriptionWeb) as TextView).movementMethod =
                LinkMovementMethod.getInstance()


            // lineCount is read once the TextView has been laid out. Five lines or fewer means
            // the text already fits, so the more button is not needed.
            val descriptionView = findCachedView(R.id.descriptionWeb) as TextView
            val moreButtonView = findCachedView(R.id.moreButton) as Button
            descriptionView.post {
                if (descriptionView.lineCount <= 5) {
                    moreButtonView.hide()
                } else {
                    moreButtonView.show()

                }
            }
            (findCachedView(R.id.descriptionWeb) as TextView).setOnClickListener {
                setDescriptionExpanded(descriptionExpanded, descriptionSpanned)
            }

            (findCachedView(R.id.detailed_layout) as ConstraintLayout).setOnClickListener {
                CustomWebFragment().apply { arguments = Bundle().apply { putCharSequence(
                    "description", descriptionSpanned) } }.show(requireActivity().supportFragmentManager, "webinarDetails")
            }

            (findCachedView(R.id.moreButton) as Button).setOnClickListener {
                setDescriptionExpanded(descriptionExpanded, descriptionSpanned)
            }
        }
        // The image path is joined to a fixed host prefix with a slash and loaded into the cover
        // view. Without an image URL the cover keeps its layout default.
        event.imageUrl?.let {
            Glide.with(this)
                .load("https://events.example" + '/' + it)
                .into(findCachedView(R.id.eventCoverIV) as ImageView)
        }

        val end = DateParser.parse(
            event.endDate!!,
            "yyyy-MM-dd'T'HH:mm:ss"
        )
        // Everything in this block runs only while the event has not ended. After the end time,
        // the subscribe button keeps whatever state the layout gives it and has no click listener.
        if (end.time > AppUtil.currentTimeMillis()) {

            (findCachedView(R.id.subscribeButton) as Button).show()

            // Only status 3 shows the start button. Its listener gets a Calendar set to the
            // current time in the fixed zone.
            if (event.userEventStatus == 3) {
                (findCachedView(R.id.gotoButton) as Button).show()

                // The calendar is created in that zone, and the start time is read in it; the
                // process-wide default is left as it is.
                val tz = TimeZone.getTimeZone("GMT+03:00")

                val myDate = Calendar.getInstance(tz)

                (findCachedView(R.id.gotoButton) as Button).setOnClickListener(
                    EventStartClickListener(
                        event!!,
                        myDate,
                        this
                    )
                )
            }

            // Statuses 2 and 3 call this class's own dismiss override, which restyles the button
            // as "cancel request" and does not close the dialog. Status 0 shows registration
            // closed. Statuses 6 and 7 hide the member controls. Every other status calls
            // showDetails.
            when (event.userEventStatus) {
                0 -> {
                    (findCachedView(R.id.subscribeButton) as Button).text =
                        getString(R.string.registration_closed)
                    (findCachedView(R.id.subscribeButton) as Button).setTextColor(
                        resources.getColor(R.color.colorAccent)
                    )
                    (findCachedView(R.id.subscribeButton) as Button).setBackgroundResource(R.drawable.button_tertiary)
                }
                2 -> {
                    dismiss()
                }
                3 -> {
                    dismiss()
                }
                6 -> {
                    hideMemberControls()
                }
                7 -> {
                    hideMemberControls()
                }
                else -> {
                    showDetails()
                }
            }

            // Hides the member block independently of the status chosen above.
            if (event.isAccountsHidden) {
                (findCachedView(R.id.memberLayout) as ConstraintLayout).hide()
            }
            (findCachedView(R.id.subscribeButton) as Button).setOnClickListener {
                // A new dispatch listener is built on each tap and invoked at once with the
                // presenter.
                DispatchClickListener(
                    presenter
                ).invoke()
            }
        }
        // Both lists are sorted by surname with compareValues, so a null surname sorts first. The
        // sort is stable, so equal names keep their order from the event.
        val contacts = event.managers.sortedWith(MemberNameComparator())
        // True only for status 3. It is passed both to the contact adapter and to showSessions.
        val isEventFinished = event.userEventStatus == 3
        if (contacts.isEmpty()) {
            (findCachedView(R.id.contactsTV) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.contactsTV) as TextView).visibility = View.VISIBLE
        }
        // A speaker with no user compares as a null surname and so sorts first.
        val sp = event.speakers.sortedWith(SpeakerNameComparator())
        if (sp.isEmpty()) {
            (findCachedView(R.id.speakersLayout) as ConstraintLayout).visibility = View.GONE
        } else {
            (findCachedView(R.id.speakersLayout) as ConstraintLayout).visibility = View.VISIBLE
        }
        (findCachedView(R.id.speakersRV) as RecyclerView).adapter =
            SpeakerAdapter4(
                sp,
                this,
                object : SpeakerAdapter4.OnSpeakerClickListener {
                    // Passes the whole sorted list together with the tapped speaker.
                    override fun onSpeakerClick(speaker: Speaker) {
                        presenter.showEntries(sp, speaker)
                    }
                })
        (findCachedView(R.id.contactsRV) as RecyclerView).adapter =
            ContactAdapter(
                contacts,
                this,
                isEventFinished,
                object : ContactAdapter.ContactListener {
                    override fun onPhoneClick(phone: String) {
                        // Without CALL_PHONE this tap only requests the permission (request code
                        // 1), and no call is placed.
                        if (ContextCompat.checkSelfPermission(
                                activity as AppCompatActivity,
                                Manifest.permission.CALL_PHONE
                            ) != PackageManager.PERMISSION_GRANTED
                        )
                            ActivityCompat.requestPermissions(
                                activity as AppCompatActivity,
                                arrayOf(Manifest.permission.CALL_PHONE),
                                1
                            )
                        else {
                            // When the number carries that marker, only the text before the
                            // marker is dialled, so the extension never reaches the dialler.
                            val phoneNum = if (phone.contains("доб"))
                                phone.substringBefore("доб").trim()
                            else
                                phone
                            val intent =
                                Intent(Intent.ACTION_CALL)
                            // The normalised number is prefixed with "tel:+", so the digits must
                            // not already carry a plus sign.
                            intent.data =
                                Uri.parse("tel:+" + DateParser.normalizePhone(phoneNum))
                            startActivity(intent)
                        }
                    }

                    override fun onContactClick(user: Member) {
                        presenter.showSessions(
                            contacts,
                            user,
                            isEventFinished
                        )
                    }

                    override fun onMessageClick(user: Member) {
                        // A member with no email is ignored; otherwise a chooser opens for a
                        // mailto intent.
                        user.email?.let {
                            startActivity(
                                Intent.createChooser(
                                    Intent(Intent.ACTION_SENDTO).apply {
                                        data = Uri.parse("mailto:$it")
                                    }, ""
                                )
                            )
                        }
                    }

                    override fun onChatClick(user: Member) {
                        presenter.selectTab(user.userId)
                    }
                })

        // The duration is split into whole hours and leftover minutes. For example, a start of
        // 10:00 and an end of 11:30 give 5 400 000 ms, then 90 minutes, which is 1 hour and 30
        // minutes, so both parts appear. Exactly 120 minutes gives 2 hours and 0 minutes, so the
        // minutes part is empty. If the end is not after the start, both parts are empty.
        var diffMillis: Long =
            DateParser.parse(event.endDate!!, "yyyy-MM-dd'T'HH:mm:ss").time -
                    DateParser.parse(event.startDate!!, "yyyy-MM-dd'T'HH:mm:ss").time

        val diffMinutes: Long = diffMillis / (1000 * 60)
        val diffHours: Long = diffMinutes / 60

        val diffMinutes2 = diffMinutes % 60
        val duration = Helpers.concat(
            if (diffHours > 0) " " + diffHours + " " + getString(R.string.hr) else "",
            if (diffMinutes2 > 0) " " + diffMinutes2 + " " + getString(R.string.min) else ""
        )

        // The event's own zone is shown when it matches the device zone, otherwise Moscow time.
        val timeTranslate = if (TimeZone.getDefault()
                .getDisplayName(false, 0) == DpUtils.timeZoneDisplayName(event.timezone)
        ) {
            DateParser.parse(
                event.startDate!!,
                "yyyy-MM-dd'T'HH:mm:ss"
            ).formatDateInZone(null) + ", " + DateParser.parse(
                event.startDate!!,
                "yyyy-MM-dd'T'HH:mm:ss"
            ).formatTime(null) + " (" + event.timezoneName + "), " + duration
        } else {
            DateParser.parseInZone(event.startDate!!, "Europe/Moscow", 1).formatDateInZone("Europe/Moscow") + ", " + DateParser.parseInZone(
                event.startDate!!,
                "Europe/Moscow",
                1
            ).formatTime("Europe/Moscow") + " (" + getString(R.string.msc) + "), " + duration

        }
        (findCachedView(R.id.whenTV) as TextView).text = timeTranslate
        // The live button is shown only while the event is live, but its listener is attached in
        // every case.
        if (event.onLive) {
            (findCachedView(R.id.liveBtn) as Button).show()
        }
        // An approved member joins the broadcast; anyone else is told to wait for approval.
        (findCachedView(R.id.liveBtn) as Button).setOnClickListener(MenuClickListener2(event, this, 5))
        (findCachedView(R.id.placeTV) as TextView).text = event.place
        (findCachedView(R.id.menuButton) as ImageButton).setOnClickListener {
            val bundle = Bundle().apply { putParcelable("event", event) }
            WebinarMoreFragment().apply {
                arguments = bundle
            }.show(requireActivity().supportFragmentManager, "MorePanel")

        }

    }


    /**
     * Orders members by surname alone, with nulls first. Members with equal surnames compare as
     * equal.
     */
    private class MemberNameComparator : Comparator<Member> {
        override fun compare(o1: Member, o2: Member): Int {
            return compareValues(o1.surName, o2.surName)
        }
    }

    private class SpeakerNameComparator : Comparator<Speaker> {
        override fun compare(o1: Speaker, o2: Speaker): Int {
            return compareValues(o1.user?.surName, o2.user?.surName)
        }
    }

    /**
     * Styles the subscribe button as "send request" and hides the start button.
     */
    override fun showDetails() {
        (findCachedView(R.id.gotoButton) as Button).hide()
        (findCachedView(R.id.subscribeButton) as Button).text =
            getString(R.string.send_request)
        (findCachedView(R.id.subscribeButton) as Button).setTextColor(
            resources.getColor(
                R.color.text_primary_inverse
            )
        )
        (findCachedView(R.id.subscribeButton) as Button).setBackgroundResource(R.drawable.button_blue)
    }

    /**
     * Overrides the dialog's dismiss. It only restyles the subscribe button as "cancel request"
     * and does not call super, so calls to dismiss inside this class do not close the fragment.
     */
    override fun dismiss() {
        (findCachedView(R.id.subscribeButton) as Button).text =
            getString(R.string.cancel_request)
        (findCachedView(R.id.subscribeButton) as Button).setTextColor(
            resources.getColor(
                R.color.colorAccent
            )
        )
        (findCachedView(R.id.subscribeButton) as Button).setBackgroundResource(R.drawable.button_tertiary)
    }

    /**
     * Throws until onViewCreated has assigned the presenter.
     */
    fun getPresenter(): EventView = presenter

    /**
     * Drops cached views only. The next lookup searches the current layout again.
     */
    override fun clearEntries() {
        viewCache.clear()
    }

    /**
     * Wraps the activity in the swipe listener with an empty left-swipe action.
     */
    private class ActivityTouchListener(activity: FragmentActivity?) :
        SwipeTouchListener(activity) {
        override fun onSwipeLeft() {
        }
    }

    /**
     * Returns the stored event, or null before one has been passed in or applied.
     */
    override fun getEvent(): Event? {
        return event?.let { it } ?: null }

    override fun showError(errorMessage: String) {
        showDialog(errorMessage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webinar, container, false)
    }

    /**
     * Shows a dialog whose positive action runs the given callback.
     */
    override fun confirmAction(
        confirmAction: String,
        confirmCallback: () -> Unit
    ) {
        showDialog(
            message = confirmAction, onPositive = CallbackAction(
                action = confirmCallback
            )
        )
    }

    /**
     * Wraps the callback in a function object so it can be passed as the dialog's onPositive
     * action.
     */
    private class CallbackAction(private val action: () -> Unit) : () -> Unit {
        override fun invoke() = action()

    }
}
