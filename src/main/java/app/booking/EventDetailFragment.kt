/*
 * Shows one event's detail screen and acts as the editor that a BookingFormPresenter drives.
 * onCreate reads the event or its id from the arguments and checks stored preferences for
 * notification mode. onViewCreated builds the tabs and the presenter, then asks the presenter for
 * the event. The presenter calls back into loadEvent, setSchedule, clearEntries and the other
 * editor methods, and these fill the views. Every view lookup goes through a cache keyed by view
 * id, which is emptied in validate and onDestroyView. The description toggle and the subscribe
 * button's look depend on shared fields and on the event's userEventStatus.
 */
package app.booking

import app.ui.ActionClickListener3
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.core.HtmlImageGetter
import app.core.LoaderHud
import app.core.NotificationRouter
import app.core.UiState
import app.dialogs.AppUtil
import app.dialogs.BaseDialogFragment as BaseFragment
import app.model.Event
import app.model.Member
import app.ui.ContactAdapter
import app.ui2.formatDateRange
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.kaopiz.kprogresshud.KProgressHUD
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import com.sylatia.youevents.commoninterface.PreventScrollTextView
import host.DialogHost
import common.LinkTouchListener
import app.util.DateParser
import android.content.res.TypedArray
import eventmenu.WebinarMenuFragment
import lormevik.TabsAdapter
import registration.EventRegistrationSheet
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import unnamed.SwipeTouchListener
import java.util.Comparator

class EventDetailFragment : BaseFragment(), EventEditor, DialogHost {
    /**
     * The event on screen. It is set from the arguments in onCreate and replaced by each loadEvent
     * call; getEvent, setEvent and the programme card click read it.
     */
    private var event: Event? = null
    /**
     * Becomes true in onCreate only when auth_type is 2 and a load_event_id is stored. It changes
     * back handling and the toolbar buttons in onViewCreated.
     */
    private var fromNotification: Boolean = false
    /**
     * Registered while the fragment is constructed, because activity result launchers must exist
     * before the fragment is created; the permission result is ignored. onDestroyView sets it to
     * null, so the later safe-call launch does nothing.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    // true while the description is collapsed, so the next toggle expands it
    @JvmField var isDescriptionExpanded = true

    /**
     * The id from ID_ARGUMENT; 0, which getInt returns when the key is missing, is stored as null.
     */
    private var eventId: Int? = null

    /**
     * Assigned in onViewCreated, so any presenter call made before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: EventView

    /**
     * Created lazily on the first Idle state in setSchedule; cancel checks isInitialized before
     * dismissing it.
     */
    private lateinit var progressHUD: KProgressHUD
    /**
     * Assigned on each Ready state in setSchedule; cancel checks isInitialized before hiding it.
     */
    private lateinit var skeletonScreen: SkeletonScreen

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * On a cache miss this searches the current view. A null result, when there is no view yet or
     * no such id, is returned without being cached, so a later call searches again. Hits keep
     * pointing at the hierarchy they came from, which is why the cache must be cleared when the
     * view is recreated.
     */
    fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * Clearing the cache makes the next lookups search the live view again.
     */
    override fun validate() {
        viewCache.clear()
    }

    /**
     * Fills every part of the screen from one event and may be called again on refresh; listeners
     * and visibility changes stay on the cached views between calls.
     */
    override fun loadEvent(event: Event) {
        this.event = event
        // Records this event's id as the active one under event_pref/active_event; apply writes in
        // the background. The cast requires the host to be MainActivity.
        val sharedPref = (activity as MainActivity).getSharedPreferences(
            "event_pref",
            Context.MODE_PRIVATE
        )
        val editor = sharedPref.edit()
        editor.putInt("active_event", event.eventId)
        editor.apply()

        val name = event.name
        name?.let { (findCachedView(R.id.chatEventNameTV) as TextView).text = it }
        val where = event.place
        where?.let { (findCachedView(R.id.whereTV) as TextView).text = it }

        // The place text takes the theme's link colour only when coordinates exist; the click
        // listener below is set either way.
        if (!event.coordinates.isNullOrEmpty()) {
            (findCachedView(R.id.whereTV) as TextView).setTextColor(
                (findCachedView(R.id.whereTV) as TextView).getAttributeColor(android.R.attr.textColorLink)
            )
        }

        (findCachedView(R.id.whereTV) as TextView).setOnClickListener {
            ActionClickListener3(event, this@EventDetailFragment, 5).onClick(it)
        }

        (findCachedView(R.id.chatEventNameTV) as TextView).setOnClickListener {
            presenter.openEvent(event)
        }
        val participants = event.usersCount
        // The count follows the resource text directly, so a resource of "Participants: " and 12
        // users gives "Participants: 12".
        val countText = getString(R.string.participants_count) + participants

        (findCachedView(R.id.memberCount) as TextView).text = countText

        // Only users with member access get the accent colour and a click that opens the member
        // list.
        if (event.userHaveAccessToMembers) {
            (findCachedView(R.id.memberCount) as TextView).setTextColor(
                resources.getColor(
                    R.color.colorAccent))
            (findCachedView(R.id.memberCount) as TextView).setOnClickListener {
                presenter.showMembers()
            }
        }

        // Runs only when the event has a description; the HTML is parsed in compact mode, and the
        // image getter loads embedded images through Glide within the fragment's lifecycle scope.
        event.description?.let { htmlContent ->
            val imageGetter = HtmlImageGetter(
                lifecycleScope,
                resources,
                Glide.with(this),
                findCachedView(R.id.descriptionWV) as TextView
            )
            // The image getter is bound to descriptionWV, the view where the spanned text is shown.
            val spanned = HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_COMPACT, imageGetter, null)

            (findCachedView(R.id.descriptionWV) as PreventScrollTextView).text = spanned.trim()

            (findCachedView(R.id.descriptionWV) as PreventScrollTextView).setLinksClickable(true)
            // LinkTouchListener gets its own SpannableString copy of the trimmed text to find the
            // links that were touched.
            val htmlText = spanned.trim()
            val spannableString = SpannableString(htmlText)
            (findCachedView(R.id.descriptionWV) as PreventScrollTextView).setOnTouchListener(LinkTouchListener(spannableString))

            (findCachedView(R.id.descriptionWV) as PreventScrollTextView).post {
                (findCachedView(R.id.moreTextButton) as ImageView).visibility = View.VISIBLE
                (findCachedView(R.id.moreButton) as Button).visibility = View.VISIBLE
            }
            (findCachedView(R.id.descriptionWV) as PreventScrollTextView).setOnClickListener {
                // The text, the layout and the more button all toggle the description. The flag is
                // true while collapsed, so passing it as expand opens a collapsed text and closes
                // an open one.
                setDescriptionExpanded(isDescriptionExpanded, spanned)
            }

            (findCachedView(R.id.detailLayout) as ConstraintLayout).setOnClickListener {
                setDescriptionExpanded(isDescriptionExpanded, spanned)
            }

            (findCachedView(R.id.moreButton) as Button).setOnClickListener {
                setDescriptionExpanded(isDescriptionExpanded, spanned)
            }
        }

        event.imageUrl?.let {
            val url = StringBuilder().append("https://media.example").append('/').append(it).toString()

            Glide.with(this).load(url).into(findCachedView(R.id.eventCoverIV) as ImageView)
        }

        // Sets the subscribe button's look per status: 0 shows a closed notice, 2 uses the
        // cancel-request look from resetForm, 3 hides the button, 6 also hides the member icon and
        // count, 7 offers registration, and any other value offers a request.
        when (event.userEventStatus) {
            0 -> {
                (findCachedView(R.id.subscribeButton) as Button).show()
                (findCachedView(R.id.subscribeButton) as Button).text =
                    getString(R.string.registration_closed)
                (findCachedView(R.id.subscribeButton) as Button).setTextColor(resources.getColor(R.color.text_tertiary))
                (findCachedView(R.id.subscribeButton) as Button).setBackgroundResource(R.drawable.button_tertiary)
            }
            2 -> {
                resetForm()
            }
            3 -> {
                (findCachedView(R.id.subscribeButton) as Button).hide()
            }
            6 -> {
                (findCachedView(R.id.imageView15) as ImageView).hide()
                (findCachedView(R.id.memberCount) as TextView).hide()
                (findCachedView(R.id.subscribeButton) as Button).hide()
            }
            7 -> {
                (findCachedView(R.id.subscribeButton) as Button).show()
                (findCachedView(R.id.subscribeButton) as Button).alpha = 1f
                (findCachedView(R.id.subscribeButton) as Button).setTextColor(resources.getColor(R.color.background_primary))
                (findCachedView(R.id.subscribeButton) as Button).text =
                    getString(R.string.registration)
                (findCachedView(R.id.subscribeButton) as Button).setBackgroundResource(R.drawable.button_agree)
            }
            else -> {
                (findCachedView(R.id.subscribeButton) as Button).show()
                (findCachedView(R.id.subscribeButton) as Button).alpha = 1f
                (findCachedView(R.id.subscribeButton) as Button).setTextColor(resources.getColor(R.color.text_primary_inverse))
                (findCachedView(R.id.subscribeButton) as Button).text =
                    getString(R.string.send_request)
                (findCachedView(R.id.subscribeButton) as Button).setBackgroundResource(R.drawable.button_agree)
            }
        }

        // Hidden accounts hide the member icon and count whatever the status.
        if (event.isAccountsHidden) {
            (findCachedView(R.id.imageView15) as ImageView).hide()
            (findCachedView(R.id.memberCount) as TextView).hide()
        }

        // The end date must be present and parse, otherwise the non-null assertion throws
        // NullPointerException.
        val endDate = event.endDate?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss") }!!

        // The time is compared in milliseconds: a finished event loses the subscribe button, and
        // an upcoming one gets the register click.
        if (endDate.time < AppUtil.currentTimeMillis()) {
            (findCachedView(R.id.subscribeButton) as Button).hide()
        } else {
            (findCachedView(R.id.subscribeButton) as Button).setOnClickListener {
                presenter.registerEvent(event)
            }
        }

        // Both dates go through the same pattern and must be non-null; the range text comes from
        // formatDateRange with its flag set to true.
        val dateFrom = event.startDate?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss") }!!
        val dateTo = event.endDate?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss") }!!
        (findCachedView(R.id.whenTV) as TextView).text = dateFrom.formatDateRange(dateTo, true)

        (findCachedView(R.id.descriptionTV) as TextView).text =
            if (event.type == 2) getString(R.string.course_detail) else getString(R.string.default_detail)

        // Status 3 gives the scroll view a ScrollLockTouchListener.
        if (event.userEventStatus == 3) {
            (findCachedView(R.id.main_layout) as NestedScrollView).setOnTouchListener(ScrollLockTouchListener(activity))
        }

        (findCachedView(R.id.menuButton) as ImageButton).setOnClickListener {
            presenter.showEventMenu(event)
        }

        with(findCachedView(R.id.tabLayout) as TabLayout) {
            if (event.userEventStatus == 3) show() else show()
        }

        // sortedWith returns a new list ordered by surname; that list feeds both the adapter and
        // showSchedule.
        val managers = event.managers.sortedWith(
            MemberComparator()
        )
        // With no managers, the contacts heading is hidden and the list stays empty.
        if (managers.isEmpty()) {
            (findCachedView(R.id.contactsTV) as TextView).visibility = View.GONE
        }

        // The same status-3 test is passed to the adapter and to showSchedule.
        val isOpen = event.userEventStatus == 3

        (findCachedView(R.id.contactsRV) as RecyclerView).adapter =
            ContactAdapter(managers, this, isOpen, object : ContactAdapter.ContactListener {
                override fun onMessageClick(member: Member) {
                    // A member without an email makes this click do nothing.
                    member.email?.let { presenter.showLocation(it) }
                }

                override fun onPhoneClick(phone: String?) {
                    presenter.showTitle(phone)
                }

                override fun onContactClick(member: Member) {
                    // The full sorted manager list goes along with the chosen member.
                    presenter.showSchedule(managers, member, isOpen)
                }

                override fun onChatClick(member: Member) {
                    presenter.showContact(member.userId)
                }

            })

        (findCachedView(R.id.shareButton) as ImageButton).setOnClickListener {
            presenter.shareEvent(event)
        }

        // The programme card stays visible only when the event has a programme.
        if (!event.hasProgramm) {
            (findCachedView(R.id.programmCardView) as CardView).hide()
        }
    }

    /**
     * Expanding lifts the line limit and switches to the less icons and text; collapsing caps the
     * text at 5 lines and restores the more icons. Each branch stores the opposite flag, so the
     * next toggle reverses it, and both reset the text to the trimmed spanned.
     */
    fun setDescriptionExpanded(expand: Boolean, text: Spanned) {

        if (expand) {

            (findCachedView(R.id.descriptionWV) as PreventScrollTextView).text = text.trim()
            (findCachedView(R.id.descriptionWV) as PreventScrollTextView).maxLines = Integer.MAX_VALUE
            (findCachedView(R.id.moreTextButton) as ImageView).setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_less))
            (findCachedView(R.id.moreButton) as Button).text = getString(R.string.less_description)
            (findCachedView(R.id.moreButton) as Button).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_less_text, 0)
            isDescriptionExpanded = false

        } else {

            (findCachedView(R.id.descriptionWV) as PreventScrollTextView).text = text.trim()
            (findCachedView(R.id.descriptionWV) as PreventScrollTextView).maxLines = 5
            (findCachedView(R.id.moreTextButton) as ImageView).setImageDrawable(ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_more
            ))
            (findCachedView(R.id.moreButton) as Button).text = getString(R.string.more_description)
            (findCachedView(R.id.moreButton) as Button).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_more_text, 0)
            isDescriptionExpanded = true
        }
    }

    /**
     * Gives the subscribe button the send-request look with the blue background.
     */
    override fun saveEvent() {
        with(findCachedView(R.id.subscribeButton) as Button) {
            show()
            text = getString(R.string.send_request)
            setTextColor(this@EventDetailFragment.resources.getColor(R.color.text_primary_inverse))
            setBackgroundResource(R.drawable.button_blue)
        }
    }

    /**
     * Gives the subscribe button the cancel-request look; loadEvent uses it for status 2.
     */
    override fun resetForm() {
        with(findCachedView(R.id.subscribeButton) as Button) {
            show()
            text = getString(R.string.cancel_request)
            setTextColor(this@EventDetailFragment.resources.getColor(R.color.colorAccent))
            setBackgroundResource(R.drawable.button_tertiary)
        }
    }

    /**
     * Stops the pull-to-refresh spinner after a load.
     */
    override fun clearEntries() {
        (findCachedView(R.id.swipeRefresh) as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Either indicator may never have been created, so each is checked before it is dismissed or
     * hidden; onDestroyView also calls this.
     */
    override fun cancel() {
        if (::progressHUD.isInitialized) {
            progressHUD.dismiss()
        }
        if (::skeletonScreen.isInitialized) {
            skeletonScreen.hide()
        }
    }

    override fun setTitle(message: String) {
        showDialog(message)
    }

    /**
     * The callback runs only from the dialog's positive action.
     */
    override fun askConfirmation(message: String, callback: () -> Unit) {
        showDialog(message,
            onPositive = { callback() }
        )
    }

    override fun getEvent(): Event? {
        return event
    }

    // lets the activity handle back itself when opened from a notification
    override fun onBackPressed(): Boolean {
        // Returning false leaves the back press unconsumed; otherwise the presenter navigates back
        // and the press counts as handled.
        if (fromNotification) {
            return false
        }
        presenter.goBack()
        return true
    }

    /**
     * The parameter only decides the branch: the sheet receives the fragment's own current event,
     * and nothing is shown if that event is null. Without custom fields, showEvents(null) is
     * called.
     */
    override fun setEvent(event: Event) {
        if (event.customFields.isNotEmpty()) {
            this.event?.let {
                EventRegistrationSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable(
                            EVENT_ARGUMENT,
                            it
                        ) }
                    // EventDataCallback wraps this fragment so the sheet can report back to it.
                    callbacks.add(EventDataCallback(this@EventDetailFragment))
                    presenter.showDialog(this)
                }
            }
        } else {
            presenter.showEvents(null)
        }

    }

    /**
     * Idle creates the loader once and shows it. Ready binds a new skeleton over the refresh
     * layout and stores it for cancel. Every other state is ignored.
     */
    override fun setSchedule(state: UiState) {
        when (state) {
            UiState.Idle -> {
                if (!::progressHUD.isInitialized) {
                    progressHUD = LoaderHud(requireContext())
                }
                progressHUD.show()
            }
            UiState.Ready -> {
                val requestBuilder = Skeleton.bind(findCachedView(R.id.swipeRefresh) as SwipeRefreshLayout)
                requestBuilder.load(R.layout.layout_screen_skeleton_view)
                skeletonScreen = requestBuilder.show()
            }
            else -> {}
        }
    }

    /**
     * Inflated without attaching, since the fragment manager adds the view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_event, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A parcelled event and an id may both be present; onViewCreated requests data for each.
        arguments?.let { args ->

            args.getParcelable<Event>(EVENT_ARGUMENT)?.let { event = it }

            args.getInt(ID_ARGUMENT).let {
                eventId = if (it == 0) null else it
            }
        }

        val prefs = requireContext().getSharedPreferences(
            "auth_data",
            Context.MODE_PRIVATE)
        // A missing auth_type reads as 0.
        val authStat = prefs.getInt("auth_type", 0)

        val eventPrefs = requireContext().getSharedPreferences(
            "load_event_ids",
            Context.MODE_PRIVATE
        )
        // -1 marks that no event id is stored; this local hides the eventId field for the rest of
        // onCreate.
        val eventId = eventPrefs.getInt("load_event_id", -1)

        if (authStat == 2 && eventId != -1) {
            fromNotification = true

            // POST_NOTIFICATIONS is a runtime permission only from API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                when {

                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                            == PackageManager.PERMISSION_GRANTED -> {

                    }
                    // The request is launched only when no rationale is due; if the permission is
                    // already granted or a rationale is due, nothing happens.
                    !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) ->
                    {
                        permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                    else -> {

                    }
                }
            }

        }
    }

    /**
     * The presenter has to be created and given this editor before any open calls, because its
     * replies arrive through the editor methods.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The pager holds a single WebinarMenuFragment whose is_webinar argument is false.
        with(findCachedView(R.id.viewPager2) as ViewPager2) {
            val adapter = TabsAdapter(this@EventDetailFragment)
            val fragment = WebinarMenuFragment()
            val args = Bundle()
            args.putBoolean("is_webinar", false)
            fragment.arguments = args
            adapter.fragments.add(fragment)
            this.adapter = adapter

        }

        (findCachedView(R.id.tabLayout) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Picking a tab moves the pager to the page at the same position.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (findCachedView(R.id.viewPager2) as ViewPager2).currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        val navigator = MainNavigator(activity = activity as MainActivity)
        val repository = EventRepositoryImpl(activity as MainActivity)

        presenter = BookingFormPresenter(navigator, repository)
        presenter.setEditor(this)

        val layoutManager = LinearLayoutManager(activity as MainActivity)
        layoutManager.orientation = RecyclerView.VERTICAL

        (findCachedView(R.id.contactsRV) as RecyclerView).layoutManager = layoutManager

        (findCachedView(R.id.backButton) as ImageButton).setOnClickListener {
            presenter.goBack()
        }

        (findCachedView(R.id.programmCardView) as CardView).setOnClickListener {
            presenter.openProgramm(event)
        }

        // When both the parcelled event and eventId are set, both loads are requested, one after
        // the other.
        event?.let {
            presenter.openEventDetails(it.eventId)
            presenter.openEditor(it.eventId)
        }

        eventId?.let { id ->

            presenter.openEventDetails(id)
            presenter.openEditor(id)
        }

        (findCachedView(R.id.swipeRefresh) as SwipeRefreshLayout).setOnRefreshListener {
            (event?.eventId ?: eventId)?.let { id ->

                presenter.openEventDetails(id)
                presenter.openEditor(id)
            }
        }

        if (fromNotification) {

            // The count from this result key is copied into the shared badge count.
            setFragmentResultListener("notificationsForReadRequestKey") { _, bundle ->

                val result = bundle.getInt("notificationsForRead")
                NotificationRouter.badgeCount.setValue(result)
            }
            with(findCachedView(R.id.notificationsButton) as ImageButton) {

                setOnClickListener {
                    presenter.openNotifications()
                }
            }

            NotificationRouter.badgeCount.observe(viewLifecycleOwner, Observer { })
            with(findCachedView(R.id.notificationsButton) as ImageButton) {
                show()
            }

            with(findCachedView(R.id.backButton) as ImageButton) {
                hide()
            }

            // In notification mode the pager does not save or restore its own state.
            with(findCachedView(R.id.viewPager2) as ViewPager2) {
                isSaveEnabled = false
            }

        }
    }

    /**
     * The presenter is detached before the lookup cache is cleared, and the permission launcher is
     * released. Clearing the cache matters because its views belong to the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        presenter.unsubscribe()
        permissionLauncher = null
        Log.i("TAGG", "Event Rebbit unsubscribe")
        cancel()
        viewCache.clear()
    }

    /**
     * compareValues puts a null surname before any string, so null, "Adams" and "Brown" come out
     * in that order.
     */
    class MemberComparator : Comparator<Member> {
        override fun compare(lhs: Member, rhs: Member): Int {
            return compareValues(
                lhs.surName,
                rhs.surName
            )
        }
    }

    // touch listener that does nothing on its gesture
    internal class ScrollLockTouchListener(fragmentActivity: FragmentActivity?) : SwipeTouchListener(fragmentActivity) {
        /**
         * The only override leaves a left swipe with an empty handler.
         */
        override fun onSwipeLeft() {}
    }

    /**
     * The FACTORY field is the companion object itself.
     */
    companion object Factory {
        /** The factory under the name its Java and Kotlin callers use. */
        @JvmField
        val FACTORY: Factory = this

        /**
         * Only the id is stored, so event stays null until loadEvent runs.
         */
        fun newInstance(id: Int): EventDetailFragment {
            return EventDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ID_ARGUMENT, id)
                }
            }
        }

        // keys for bundle
        const val ID_ARGUMENT = "event_id"
        /**
         * The same key carries the parcelled event into this fragment and into the registration
         * sheet.
         */
        const val EVENT_ARGUMENT = "event"

    }
}

/**
 * The colour of a theme attribute, as the view's theme resolves it (for example the link colour).
 */
private fun View.getAttributeColor(attr: Int): Int {
    // obtainStyledAttributes resolves the single attribute against the view's theme.
    val attributes: TypedArray = context.obtainStyledAttributes(intArrayOf(attr))
    // Index 0 is the only requested attribute; 0 is returned if it does not resolve to a colour.
    val color = attributes.getColor(0, 0)
    // The TypedArray must be recycled after use, so the colour is read out first.
    attributes.recycle()
    return color
}
