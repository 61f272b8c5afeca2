package eventmenu

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.core.CalendarEventStore
import app.dialogs.BaseDialogFragment
import app.model.Event
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class WebinarMenuFragment : BaseDialogFragment(), EventsListener {
    lateinit var presenter: EventsPresenter

    @JvmField var event: Event? = null
    var isWebinar: Boolean = false
    private val badgeCounts = MutableLiveData<Pair<Int?, Int?>>()

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both helpers need MainActivity, so this fragment throws if hosted by any other activity.
        val navigator = EventMenuNavigator(activity as MainActivity)
        val repository = NewsRepositoryImpl(activity as MainActivity)
        presenter = EventsPresenter(navigator, repository)
        presenter.setListener(this)
        // Missing arguments leave isWebinar false, the non-webinar layout.
        arguments?.let { isWebinar = it.getBoolean("is_webinar") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_menu_event_webinar_item_tab, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener with the view so presenter callbacks do not touch a destroyed
        // view.
        presenter.setListener(null)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.setListener(this)
        presenter.observeEvents()

        requireView().findViewById<LinearLayout>(R.id.organizersLinearLayout).setOnClickListener {
            /* The screens named below do not exist in the project; the row opens the event's screen through the menu navigator.
            // A null event or null manager list throws here; the handler assumes the presenter
            // already holds an event.
            if (presenter.getEvent()?.managers!!.size > 1) {
                EventOrganizersDialogFragment().show(requireActivity().supportFragmentManager, getString(R.string.event_managers))
            }
            else if (presenter.getEvent()?.managers!!.size == 1) {
                // With exactly one manager its profile opens directly instead of the list.
                IdDialogFragment.newInstance(presenter.getEvent()?.managers?.get(0)?.id!!, DialogType.ORGANIZER).show(requireActivity().supportFragmentManager, getString(R.string.event_manager))
            } else {
                showToast(getString(R.string.no_event_manager))
            }
            */
            presenter.view.onRefresh()
        }
        requireView().findViewById<LinearLayout>(R.id.speakersLinearLayout).setOnClickListener { presenter.view.onClose() }
        requireView().findViewById<LinearLayout>(R.id.participantsLinearLayout).setOnClickListener { presenter.view.onParticipants() }
        requireView().findViewById<LinearLayout>(R.id.meetingsLinearLayout).setOnClickListener {
            /* The screens named below do not exist in the project; the row opens the event's screen through the menu navigator.
            when {
                // The picnic check wins over type 3, so a picnic of type 3 still opens the picnic
                // dialog.
                presenter.getIsPicnic() -> {ArrangePicnicDialogFragment()
                    .show(requireActivity().supportFragmentManager, getString(R.string.meetings_title))}
                presenter.getType() == 3 -> {WebinarMeetingsFragment()
                    .show(requireActivity().supportFragmentManager, getString(R.string.meetings_title))}
                else -> {MeetingsFragment()
                    .show(requireActivity().supportFragmentManager, getString(R.string.meetings_title))}
            }
            */
            presenter.view.onReset()
        }
        requireView().findViewById<LinearLayout>(R.id.materialsLinearLayout).setOnClickListener {
            /* The screens named below do not exist in the project; the row opens the event's screen through the menu navigator.
            if (presenter.getType() == 3){
                WebinarEventMaterialsFragment()
                    .show(requireActivity().supportFragmentManager, getString(R.string.materials))
            }else {
                DocListFragment()
                    .show(requireActivity().supportFragmentManager, getString(R.string.materials))
            }
            */
            event?.let { presenter.view.onOpenMaterials(isWebinar, it.userEventStatus, it.manageAccess) }
        }
        requireView().findViewById<LinearLayout>(R.id.excursionLinearLayout).setOnClickListener {
            presenter.view.onSubmit()
        }
        requireView().findViewById<LinearLayout>(R.id.transferLinearLayout).setOnClickListener {
            if (presenter.getEvent()?.transferMap != null) {
                EventTransferMapDialogFragment().show(requireActivity().supportFragmentManager, getString(R.string.event_transfer))
            } else {
                EventTransferDialogFragment().show(requireActivity().supportFragmentManager, getString(R.string.event_transfer))
            }
        }

        requireView().findViewById<LinearLayout>(R.id.reviewLinearLayout).setOnClickListener {
            // Does nothing if the presenter has no event id yet.
            presenter.getEventId()?.let { PostReviewDialogFragment.newInstance(event = it).show(requireActivity().supportFragmentManager,getString(R.string.review)) }
        }
        requireView().findViewById<LinearLayout>(R.id.profileLinearLayout).setOnClickListener { presenter.getEventId()?.let { presenter.view.onScroll(it) } }
        requireView().findViewById<LinearLayout>(R.id.newsLinearLayout).setOnClickListener {
            /* The screens named below do not exist in the project; the row opens the event's screen through the menu navigator.
            if (presenter.isReview()){
                NewsEventReviewFragment()
                    .show(requireActivity().supportFragmentManager, getString(R.string.event_news_title))
            }else {
                EventNewsFragment()
                    .show(requireActivity().supportFragmentManager, getString(R.string.event_news_title))
            }
            */
            presenter.getEventId()?.let { presenter.view.onSelectItem(it) }
        }

        requireView().findViewById<LinearLayout>(R.id.partnersLinearLayout).setOnClickListener { presenter.getEventId()?.let { presenter.view.onDelete(it) }
        }
        requireView().findViewById<LinearLayout>(R.id.pollsLinearLayout).setOnClickListener { presenter.getEventId()?.let { presenter.view.onSelectTab(it) } }

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed and
        // requireView is never reached without a view.
        /* The news badge below reads the selection pair as counts; the pair holds view ids of menu rows.
        badgeCounts.observe(viewLifecycleOwner){ it ->
            when{
                // The label shows the count from the earlier update, not the one just set; a null
                // second throws here, so updateBadge must have run at least twice before the badge
                // text changes.
                it.second!! > 0 ->  requireView().findViewById<TextView>(R.id.textView47)?.text =  getString(R.string.news_with_badge, it.second)
                else -> requireView().findViewById<TextView>(R.id.textView47)!!.text = getString(R.string.news)
            }
        }
        */
        // The pair holds the newly chosen row and the one chosen before; ObserverDispatcher marks
        // the chosen row active.
        badgeCounts.observe(viewLifecycleOwner, ObserverDispatcher(this, 0))
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onEventSelected(event: Event) {
        if (event.managers.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.organizersLinearLayout).visibility = GONE
        }
        if (event.speakers.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.speakersLinearLayout).visibility = GONE
        }
        // Check is event has transfer mapping image url, has transfer information, or has transfer drivers
        if (event.transfer == null && event.transferImageUrl == null && event.eventTransferDrivers.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.transferLinearLayout).visibility = GONE
        }
        if (!event.hasExcursions) {
            requireView().findViewById<LinearLayout>(R.id.excursionLinearLayout).visibility = GONE
        }
        if (!event.hasNews) {
            requireView().findViewById<LinearLayout>(R.id.newsLinearLayout).visibility = GONE
        }
        if (!event.hasPartners) {
            requireView().findViewById<LinearLayout>(R.id.partnersLinearLayout).visibility = GONE
        }
        if (!event.hasPolls) {
            requireView().findViewById<LinearLayout>(R.id.pollsLinearLayout).visibility = GONE
        }

        val context = context
        if (context != null) {
            if (event.startDate != null && event.endDate != null) {
                // name is forced non-null here, so an event with dates but no name throws when
                // building the store.
                val calendarEventStore = CalendarEventStore(context, event.startDate!!, event.endDate!!, event.name!!)

                // Only reads the current grant to choose the label; the user is not prompted here.
                val permissionsRequested = checkPermissions(context, Activity.RESULT_OK, Manifest.permission.READ_CALENDAR)

                if (permissionsRequested) {
                    val calendarEvent = calendarEventStore.findEvent()
                    // Check if user has granted permission to access calendar
                    // If user did not grant access, set calendar title to add calendar
                    // If user granted access, set calendar title based on events added to calendar
                    if (calendarEvent != null) {
                        // Check if the event was deleted from the calendar
                        // If event was deleted, set calendar title to add calendar
                        // If event was not deleted, set calendar title to added calendar
                        if (calendarEvent.deleted != null && calendarEvent.deleted == 1) {
                            requireView().findViewById<TextView>(R.id.calendarTitle).text =
                                getString(R.string.add_calendar_with_space)
                        } else {
                            requireView().findViewById<TextView>(R.id.calendarTitle).text =
                                getString(R.string.added_calendar_with_space)
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.calendarTitle).text =
                            getString(R.string.add_calendar_with_space)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.calendarTitle).text =
                        getString(R.string.add_calendar_with_space)
                }

                // The click handler captures this calendarEventStore, so it keeps the start, end
                // and name from the event passed on this call.
                /* The calendar chooser named below does not exist in the project; CalendarClickListener adds the event through the menu navigator or offers to remove it.
                requireView().findViewById<LinearLayout>(R.id.calendarLinearLayout).setOnClickListener {
                    val activity = (context as? Activity)
                    if (activity == null) {
                        showToast(getString(R.string.error_add_event_calendar))
                    } else {
                        // The write permission is checked on each click because the user can
                        // revoke it while the screen stays open.
                        if (checkPermissions(
                                context,
                                Activity.RESULT_OK,
                                Manifest.permission.WRITE_CALENDAR
                            )
                        ) {
                            val storedEvent = calendarEventStore.findEvent()
                            // If the event is not null and event was not deleted, set calendar title to added calendar and show calendar
                            if (storedEvent != null && storedEvent.deleted != 1) {
                                // If the stored event calendar ID for this event does not match the selected calendar
                                // Or the storedEvent is null, search for stored event by event ID
                                // If no results, add to calendar, and set calendar title to added calendar and show calendar
                                // To do: show a selection of calendars in chooser if there are multiple calendars
                                if (calendarEventStore.events[0].calendarId == calendarEventStore.calendars[0].calendarId || storedEvent == null) {
                                    // When a matching calendar entry by event id is found and not
                                    // deleted, the label is set and no chooser appears; a deleted
                                    // match does nothing.
                                    calendarEventStore.findEventByEventId()?.let { findEvent ->
                                        if (findEvent.deleted != 1) {
                                            requireView().findViewById<TextView>(R.id.calendarTitle)?.text =
                                                getString(R.string.added_calendar_with_space)
                                            showToast(getString(R.string.calendar_event_exists))
                                        }
                                    } ?: run {
                                        CalendarSelectFragment(
                                            event,
                                            presenter.getIsPicnic(),
                                            presenter.getType() == 3,
                                            calendarEventStore
                                        ).show(
                                            requireActivity().supportFragmentManager,
                                            getString(R.string.which_calendar)
                                        )
                                    }
                                } else {
                                    CalendarSelectFragment(
                                        event,
                                        presenter.getIsPicnic(),
                                        presenter.getType() == 3,
                                        calendarEventStore
                                    ).show(
                                        requireActivity().supportFragmentManager,
                                        getString(R.string.which_calendar)
                                    )
                                }
                            } else {
                                // Display calendar chooser
                                CalendarSelectFragment(
                                    event,
                                    presenter.getIsPicnic(),
                                    presenter.getType() == 3,
                                    calendarEventStore
                                ).show(
                                    requireActivity().supportFragmentManager,
                                    getString(R.string.which_calendar)
                                )
                            }
                        }
                    }
                }
                */
                requireView().findViewById<LinearLayout>(R.id.calendarLinearLayout).setOnClickListener(CalendarClickListener(this, context, calendarEventStore, event))
            } else {
                // Without both dates there is nothing to place in a calendar, so the calendar row
                // is removed.
                requireView().findViewById<LinearLayout>(R.id.calendarLinearLayout).visibility = GONE
            }
        }
        // Set visibility of participants and meetings
        if (event.type == 3){
            requireView().findViewById<LinearLayout>(R.id.participantsLinearLayout).show()
            requireView().findViewById<LinearLayout>(R.id.meetingsLinearLayout).show()
        }else {
            requireView().findViewById<LinearLayout>(R.id.participantsLinearLayout).hide()
            requireView().findViewById<LinearLayout>(R.id.meetingsLinearLayout).hide()
        }
        // Check if event is webinar, if it is hide meetings, participants, transportation, and excursions
        if (isWebinar) {
            requireView().findViewById<LinearLayout>(R.id.participantsLinearLayout).hide()
            requireView().findViewById<LinearLayout>(R.id.meetingsLinearLayout).hide()
            requireView().findViewById<LinearLayout>(R.id.excursionLinearLayout).hide()
            requireView().findViewById<LinearLayout>(R.id.transferLinearLayout).hide()
        }
        // Check if event should hide participants and meeting list
        if (event.isAccountsHidden) {
            requireView().findViewById<LinearLayout>(R.id.participantsLinearLayout).visibility =GONE
            requireView().findViewById<LinearLayout>(R.id.meetingsLinearLayout).visibility = GONE
        }
    }

    override fun onEventOpened(event: Event) { this.event = event }

    fun updateBadge(total: Int){
        val value = badgeCounts.value
        var previousTotal: Int? = null
        if(value != null) {
            previousTotal = badgeCounts.value?.first
        }
        // The new total becomes first and the old first becomes second, so the pair holds
        // (current, previous) and second stays null until a second update arrives.
        badgeCounts.value = Pair(total, previousTotal)
    }

    override fun onTabSelected(count: Int) {
        when {
            // A zero count shows the plain label; any other count, including negatives, shows the
            // badge form.
            count == 0 -> requireView().findViewById<TextView>(R.id.textView47).text =  getString(R.string.news)
            else ->  requireView().findViewById<TextView>(R.id.textView47).text =  getString(R.string.news_with_badge, count)
        }
    }

    override fun showToast(toast: String) { showDialog(toast) }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    val singlePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            /* EventDialogFragment does not exist in the project. The launcher starts the calendar editor (see EventMenuNavigator.onSave); back from it, the calendar label is brought up to date.
            when {
                isSuccess -> {
                    context?.let { context ->
                        EventDialogFragment(
                            event,
                            type = presenter.getType() == 3,
                            isPicnic = presenter.getIsPicnic()
                        ).open(
                            context,
                            true
                        )
                    }
                }
                else -> {
                    //todo if denied
                }
            }
            */
            event?.let { onEventSelected(it) }
        }

    fun checkPermissions(
        context: Context,
        requestCode: Int,
        vararg permissions: String
    ): Boolean {
        // Starts true, so an empty permission list counts as granted; after the first denial the
        // && skips the remaining checks.
        var isGranted = true
        for (permission in permissions) {
            isGranted =
                isGranted && ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
        }
        // Passing Activity.RESULT_OK as the request code only checks the current state and never
        // launches a request; any other value launches the multi-permission prompt when a
        // permission is missing.
        if (!isGranted && requestCode != Activity.RESULT_OK) {
            // If the permission has not been granted, request for permission
            multiplePermissionLauncher.launch(arrayOf(*permissions))
        }
        return isGranted
    }

    /**
     * Same registration rule as the single launcher; it must exist before onCreate, so it is a
     * property, not created lazily in checkPermissions.
     */
    private val multiplePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                when {
                    /* EventDialogFragment does not exist in the project; with the permissions granted, the calendar row's click is repeated instead.
                    it.value -> {
                        context?.let { context ->
                            EventDialogFragment(
                                event,
                                type = presenter.getType() == 3,
                                isPicnic = presenter.getIsPicnic()
                            ).open(
                                context,
                                true
                            )
                        }
                    }
                    */
                    it.value -> view?.findViewById<LinearLayout>(R.id.calendarLinearLayout)?.performClick()
                    else -> {
                        //todo if denied
                    }
                }
            }
        }

    /**
     * A view of the menu, looked up by id (null before the view exists).
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
