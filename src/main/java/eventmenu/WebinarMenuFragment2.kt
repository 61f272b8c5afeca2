/*
 * A dialog fragment for a webinar menu that delegates actions to a WebinarMenuPresenter and fills
 * itself in through its EventsSink callbacks. onCreate builds the presenter from a
 * WebinarMenuNavigator and a MainRouterImpl, and onViewCreated re-attaches it, asks it to load the
 * event and wires the menu rows to presenter calls. onEventSelected hides empty sections, labels
 * the calendar row from what CalendarEventStore finds and installs click handlers. Views looked up
 * by id are cached until the view is destroyed. Two result launchers are registered, one for the
 * calendar-edit intent that the navigator starts and one for runtime permission requests.
 */
package eventmenu

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.core.CalendarEventStore
import app.dialogs.BaseDialogFragment
import app.model.Event
import app.profile2.MainRouterImpl
import app.ui.ActionClickListener
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class WebinarMenuFragment2 : BaseDialogFragment(), EventsSink {

    /**
     * Assigned in onCreate; onDestroyView calls detachView on it, so it must be set before the
     * view is torn down.
     */
    lateinit var presenter: WebinarMenuPresenter
    /**
     * Maps view ids to views of the current layout; clearEntries empties it so views from a
     * destroyed layout are not reused.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private lateinit var event: Event
    /**
     * Registered as a field initializer because launchers must be registered before the fragment
     * is started; it is public so WebinarMenuNavigator.onSave can launch the calendar intent, and
     * RESULT_OK counts as granted.
     */
    val calendarPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { o -> onCalendarAccessGranted(o.resultCode == android.app.Activity.RESULT_OK) }

    )
    /**
     * Launched only from hasPermissions with a requestCode other than -1; one denied permission
     * among the results is enough to show the error dialog.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (!result.values.all { it }) {
            showDialog(getString(R.string.imageAccessError))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_menu_webinar, container, false)
    }

    /**
     * Detaches the presenter and then empties the cache, so a later view is looked up afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        clearEntries()
    }

    override fun clearEntries() {
        viewCache.clear()
    }

    override fun showToast(message: String) {
        showDialog(message)
    }
    override fun onEventOpened(e: Event) {
        event = e
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //нужно создать навигатор и роутер
        val navigator=WebinarMenuNavigator(activity as MainActivity)
        val router=MainRouterImpl(activity as MainActivity)
        presenter = WebinarMenuPresenter(navigator,router)
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches again because onDestroyView detaches, and a recreated view needs the presenter
        // back; the casts below throw if an id is missing from the layout.
        presenter.attachView(this)
        presenter.loadEvent()
        (findCachedView(R.id.backButton) as ImageButton).setOnClickListener(({ v -> activity?.supportFragmentManager?.popBackStack() }))

        (findCachedView(R.id.organizersLinearLayout) as LinearLayout).setOnClickListener(({ v -> presenter.onAccount() }))

        (findCachedView(R.id.speakersLinearLayout) as LinearLayout).setOnClickListener(({ v -> presenter.onParticipants() }))
        (findCachedView(R.id.materialsLinearLayout) as LinearLayout).setOnClickListener(
            { v -> presenter.onShowM() })
        (findCachedView(R.id.reviewLinearLayout) as LinearLayout).setOnClickListener(
            { v -> presenter.onViewR() })

        (findCachedView(R.id.main_layout) as LinearLayout).setOnClickListener(
            { v ->presenter.onPass() })

    }
    /**
     * Only a refusal has a visible effect, a long toast; a granted result does nothing further.
     */
    private fun onCalendarAccessGranted(granted: Boolean) {
        if (!granted) {
            Toast.makeText(
                activity,
                "Вы не разрешили добавлять события в ваш календарь,поэтому это действие не может быть выполнено",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun findCachedView(id: Int): View? {
        // A cache miss searches the current view and stores only non-null results, so the lookup
        // returns null when there is no view yet or the id is absent.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }
    override fun onEventSelected(e: Event) {
        if(e.managers.isEmpty())(findCachedView(R.id.organizersLinearLayout) as LinearLayout).visibility=View.GONE
        if(e.speakers.isEmpty())(findCachedView(R.id.speakersLinearLayout) as LinearLayout).visibility=View.GONE
        // The calendar row needs both dates; the name is force-unwrapped, so a null name throws
        // here.
        context?.let { context ->
            if(e.startDate != null&&e.endDate!=null) {
                val calendarEventStore = CalendarEventStore(
                    context, e.startDate!!, e.endDate!!,
                    e.name!!
                )
                // A requestCode of -1 checks READ_CALENDAR without asking for it; without the
                // permission, the row shows the add label.
                if (hasPermissions(context, -1, Manifest.permission.READ_CALENDAR)) {
                    val ce = calendarEventStore.findEvent()
                    if (ce != null) {
                        // A found event flagged deleted == 1 is treated like no event and gets the
                        // add label; any other found event gets the added label.
                        if (ce.deleted != null && ce.deleted == 1) {
                            (findCachedView(R.id.calendarTitle) as TextView).text =
                                this.getString(R.string.add_calendar)
                        } else
                            (findCachedView(R.id.calendarTitle) as TextView).text =
                                this.getString(R.string.added_calendar)
                    } else
                        (findCachedView(R.id.calendarTitle) as TextView).text =
                            this.getString(R.string.add_calendar)
                } else
                    (findCachedView(R.id.calendarTitle) as TextView).text =
                        this.getString(R.string.add_calendar)
                (findCachedView(R.id.calendarLinearLayout) as LinearLayout).setOnClickListener(
                    CalendarClickHandler(
                        this,
                        context,
                        calendarEventStore,
                        e,
                        1
                    )
                )
            }else{
                (findCachedView(R.id.calendarLinearLayout) as LinearLayout).visibility=View.GONE
            }

        }
        (findCachedView(R.id.shareButton) as ImageButton).setOnClickListener(

            ActionClickListener(this,e,7)
        )
    }
    /**
     * Every permission must be granted for true; after the first denial, the && short-circuits and
     * later permissions are not checked.
     */
    fun hasPermissions(context: Context, requestCode:Int, vararg permissions: String): Boolean {
        var hasAllPermissions = true
        for (perm in permissions) {
            hasAllPermissions = hasAllPermissions && ContextCompat.checkSelfPermission(
                context,
                perm
            ) == PackageManager.PERMISSION_GRANTED
        }
        // When requesting, the whole list is asked for again, not just the missing ones; any
        // requestCode other than -1 behaves the same.
        if (!hasAllPermissions && requestCode != -1) permissionLauncher.launch(arrayOf(*permissions))

        return hasAllPermissions
    }
    companion object
}
