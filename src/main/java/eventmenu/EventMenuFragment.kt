package eventmenu

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.core.CalendarEventStore
import app.dialogs.BaseDialogFragment
import app.model.Event
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import app.ui.ActionClickListener

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class EventMenuFragment : BaseDialogFragment(), EventsListener {
    lateinit var presenter: EventsPresenter

    var event: Event? = null

    /** A view of this screen by id (null before the view exists), for the Java click helpers. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires MainActivity as host, otherwise the cast throws.
        val navigator = EventMenuNavigator(activity as MainActivity)
        presenter = EventsPresenter(navigator, NewsRepositoryImpl(activity as MainActivity))
        presenter.setListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_menu_event, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener with the view so callbacks do not reach a destroyed view.
        presenter.setListener(null)
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.setListener(this)
        presenter.observeEvents()

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener { presenter.view.onBack() }
        requireView().findViewById<LinearLayout>(R.id.organizersLinearLayout).setOnClickListener {
            /* The dialogs named below do not exist in the project; the row opens the event's screen through the menu navigator.
            // Throws if the presenter has no event or no manager list.
            if (presenter.getEvent()?.managers!!.size > 1) {
                EventOrganizersDialogFragment().show(requireActivity().supportFragmentManager, getString(R.string.event_managers))
            }
            else if (presenter.getEvent()?.managers!!.size == 1) {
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
            /* The dialogs named below do not exist in the project; the row opens the event's screen through the menu navigator.
            when {
                // Picnic is checked before type 3, so it takes priority.
                presenter.getIsPicnic() -> {
                    ArrangePicnicDialogFragment()
                .show(requireActivity().supportFragmentManager, getString(R.string.meetings_title)) }
                presenter.getType() == 3 -> {
                    WebinarMeetingsFragment()
                    .show(requireActivity().supportFragmentManager, getString(R.string.meetings_title))}
                else -> {
                    MeetingsFragment()
                    .show(requireActivity().supportFragmentManager, getString(R.string.meetings_title))}
            }
            */
            presenter.view.onReset()
        }

        requireView().findViewById<LinearLayout>(R.id.materialsLinearLayout).setOnClickListener { presenter.view.onHide() }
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
        // Without an event id yet this row does nothing.
        requireView().findViewById<LinearLayout>(R.id.reviewLinearLayout).setOnClickListener { presenter.getEventId()?.let { PostReviewDialogFragment.newInstance(event = it).show(requireActivity().supportFragmentManager,getString(R.string.review)) } }
        // Without an event id yet the rows below do nothing.
        requireView().findViewById<LinearLayout>(R.id.newsLinearLayout).setOnClickListener { presenter.getEventId()?.let { presenter.view.onSelectItem(it) } }
        requireView().findViewById<LinearLayout>(R.id.profileLinearLayout).setOnClickListener { presenter.getEventId()?.let { presenter.view.onScroll(it) } }

        /* The Event model has no image height, so the menu does not fold to the picture.
        requireView().findViewById<LinearLayout>(R.id.main_layout).let { linearLayout ->
            linearLayout.setOnClickListener {
                // Toggles between full height and the event image height; the current height is
                // compared with image_height to pick the other state.
                if (linearLayout.height == event!!.image_height)
                    // Changing layoutParams alone has no effect until requestLayout below.
                    linearLayout.let { it.layoutParams.height = MATCH_PARENT }
                else
                    linearLayout.let { it.layoutParams.height = event!!.image_height }
                linearLayout.let { it.requestLayout() }
            }
        }
        */
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onEventSelected(event: Event) {
        if (event.managers.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.organizersLinearLayout).visibility = GONE
        }
        // Here only transfer data decides the row; image url and drivers are not considered.
        if (event.transfer == null) {
            requireView().findViewById<LinearLayout>(R.id.transferLinearLayout).visibility = GONE
        }

        // Excursions are the sections of kind 2; with none, the row is removed.
        val hasExcursions = event.sections.filter { it.kind == 2 }
        if (hasExcursions.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.excursionLinearLayout).visibility = GONE
        }

        val context = context
        if (context != null) {
            if (event.startDate != null && event.endDate != null) {
                // The store keeps these dates and name for the click handler below; a null name
                // throws.
                val calendarEventStore = CalendarEventStore(context, event.startDate!!, event.endDate!!, event.name!!)

                // Only reads the grant to set the label; no prompt is shown.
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
                            requireView().findViewById<TextView>(R.id.calendarTitle).text = getString(R.string.add_calendar)
                        } else {
                            requireView().findViewById<TextView>(R.id.calendarTitle).text = getString(R.string.added_calendar)
                        }
                    } else {
                        // Calendar event is null
                        requireView().findViewById<TextView>(R.id.calendarTitle).text = getString(R.string.add_calendar)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.calendarTitle).text = getString(R.string.add_calendar)
                }

                /* The calendar chooser named below does not exist in the project; CalendarClickHandler adds the event through the menu navigator or offers to remove it.
                requireView().findViewById<LinearLayout>(R.id.calendarLinearLayout).setOnClickListener {
                    val activity = (context as? Activity)
                    if (activity == null) {
                        showToast(getString(R.string.error_add_event_calendar))
                    } else {
                        // Rechecked on each click since the grant can change while the screen is
                        // open.
                        if (checkPermissions(context, Activity.RESULT_OK, Manifest.permission.WRITE_CALENDAR)) {
                            val storedEvent = calendarEventStore.findEvent()
                            // If the event is not null and event was not deleted, set calendar title to added calendar and show calendar
                            if (storedEvent != null && storedEvent.deleted != 1) {
                                // If the stored event calendar ID for this event does not match the selected calendar
                                // Or the storedEvent is null, search for stored event by event ID
                                // If no results, add to calendar, and set calendar title to added calendar and show calendar
                                // To do: show a selection of calendars in chooser if there are multiple calendars
                                if (calendarEventStore.events[0].calendarId == calendarEventStore.calendars[0].calendarId
                                    || storedEvent == null) {
                                    // A live match by event id only updates the label and shows a
                                    // notice; a deleted match does nothing.
                                    calendarEventStore.findEventByEventId()?.let {
                                        if (it.deleted != 1) {
                                            requireView().findViewById<TextView>(R.id.calendarTitle)?.text = getString(R.string.added_calendar)
                                            showToast(getString(R.string.calendar_event_exists))
                                        }
                                    } ?: run {
                                        // This screen never marks the event as picnic or webinar,
                                        // so both flags are false.
                                        CalendarSelectFragment(event, false, false,
                                            calendarEventStore).show(requireActivity().supportFragmentManager, getString(R.string.which_calendar))
                                    }
                                } else {
                                    CalendarSelectFragment(event, false, false,
                                        calendarEventStore).show(requireActivity().supportFragmentManager, getString(R.string.which_calendar))
                                }
                            } else {
                                // Display calendar chooser
                                CalendarSelectFragment(event, type = false, isPicnic = false,
                                    calendarEventStore).show(requireActivity().supportFragmentManager, getString(R.string.which_calendar))
                            }
                        }
                    }
                }
                */
                requireView().findViewById<LinearLayout>(R.id.calendarLinearLayout).setOnClickListener(CalendarClickHandler(this, context, calendarEventStore, event, 0))
            } else {
                // Events without both dates cannot be added, so the calendar row is removed.
                requireView().findViewById<LinearLayout>(R.id.calendarLinearLayout).visibility = GONE
            }
        }
        requireView().findViewById<ImageButton>(R.id.shareButton).setOnClickListener(ActionClickListener(this, event, 6))
    }

    override fun onEventOpened(event: Event) { this.event = event }

    override fun onTabSelected(count: Int) { }

    override fun showToast(toast: String) { showDialog(toast) }

    fun checkPermissions(context: Context, requestCode: Int, vararg permissions: String): Boolean {
        // An empty permission list yields true; after one denial the rest are not checked.
        var isGranted = true
        for (permission in permissions) {
            isGranted = isGranted && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
        // With Activity.RESULT_OK as the request code this only reports the current state and
        // never prompts.
        if (!isGranted && requestCode != Activity.RESULT_OK) {
            // If the permission has not been granted, request for permission
            multiplePermissionLauncher.launch(arrayOf(*permissions))
        }
        return isGranted
    }

    val singlePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            /* EventDialogFragment does not exist in the project. The launcher starts the calendar editor (see EventMenuNavigator.onSave); back from it, the calendar label is brought up to date.
            when {
                isSuccess -> { context?.let {context -> EventDialogFragment(event).open(context, true) } }
                else -> { //todo if denied
                }
            }
            */
            presenter.getEvent()?.let { onEventSelected(it) }
        }

    /**
     * Must be registered as a property initializer, before the fragment is created.
     */
    private val multiplePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                when {
                    // event is the one stored by onEventOpened and may still be null when this
                    // runs.
                    /* EventDialogFragment does not exist in the project; with the permissions granted, the calendar row's click is repeated instead.
                    it.value -> { context?.let { context -> EventDialogFragment(event).open(context, true) } }
                    */
                    it.value -> view?.findViewById<LinearLayout>(R.id.calendarLinearLayout)?.performClick()
                    else -> { //todo if denied
                    }
                }
            }
        }

    companion object
}
