/*
 * Dialog screen that lists push notifications, with pull to refresh, a second progress bar for
 * loading older items, and routing for a tapped notification. onCreate creates a
 * NotificationsPresenter and makes this fragment its view. onViewCreated starts the first refresh
 * and sets up the list, giving its InfiniteScrollListener this fragment. The presenter then drives
 * the screen through the NotificationsView methods: showNotifications replaces the adapter and
 * showOlderNotifications appends to it. A tapped item's data is turned into ids and passed through
 * presenter.view back to showDetails, which routes it with NotificationRouter.
 */
package app.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult as sendFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.NotificationRouter
import app.core.SpacingItemDecoration
import app.dialogs.BaseDialogFragment
import app.events6.EventNavigator
import app.model.PushNotification
import app.ui.NotificationAdapter
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import eventmenu.WebinarMenuNavigator
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NotificationsFragment : BaseDialogFragment(), NotificationsView, NotificationAdapter.NotificationListener {
    /**
     * Set only in showNotifications, so showOlderNotifications called before the first list
     * arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationsAdapter: NotificationAdapter
    lateinit var presenter: NotificationsPresenter

    override fun showError(message: String) {
        showDialog(message)
    }

    override fun showNotifications(notifications: List<PushNotification>) {
        // The adapter gets a mutable copy of the list so that showOlderNotifications can append to
        // it.
        notificationsAdapter = NotificationAdapter(
            requireContext(),
            notifications.toMutableList(),
            this
        )
        notificationsRV.adapter = notificationsAdapter
    }

    /**
     * Sends under the fixed key whatever requestKey is passed; the import alias lets this override
     * call the library extension rather than itself.
     */
    override fun setFragmentResult(requestKey: String, result: Bundle) {
        sendFragmentResult("notificationsForReadRequestKey", result)
    }

    override fun showProgress() {
        // Hides rvProgressBar, which showMoreProgress shows.
        rvProgressBar.hide()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showMoreProgress() {
        rvProgressBar.show()
    }

    override fun showOlderNotifications(olderNotifications: List<PushNotification>) {
        val startRange = notificationsAdapter.notifications.size
        // Appends to the adapter's own list and redraws every row; for example, 20 shown plus 10
        // older gives 30.
        notificationsAdapter.notifications.addAll(olderNotifications)
        notificationsAdapter.notifyDataSetChanged()
    }

    override fun showDetails(
        id: Int?,
        type: String?,
        title: String?,
        eventType: Int?,
        sectionId: Int?,
        sectionType: Int?,
        pollId: Int?
    ) {
        NotificationRouter(
            activity as MainActivity
        ).apply {
            routeNotification(id, type, title, eventType, sectionId, pollId, false)
        }
    }

    override fun showEmptyState() {
        // Only stops the pull to refresh spinner; the list itself is left as it is.
        swipeRefresh.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = NotificationsPresenter(
            WebinarMenuNavigator(
                activity as MainActivity
            ),
            EventNavigator(activity as MainActivity)
        )
        // Cleared in onDestroy.
        presenter.view = this
    }

    /**
     * Binds backButton listener to close dialog
     */
    private fun bindBackButton() {
        backButton.setOnClickListener {
            closeFragmentDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindBackButton()
        // The first load is requested before the list's layout manager and listeners are set.
        presenter.refresh()
        with(notificationsRV) {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SpacingItemDecoration(8, 16, 8, 8))
            setHasFixedSize(true)
            // The scroll listener gets this fragment.
            addOnScrollListener(InfiniteScrollListener(this@NotificationsFragment))
        }
        swipeRefresh.setOnRefreshListener {
            presenter.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's reference to this fragment.
        presenter.view = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onNotificationClick(notification: PushNotification) {
        // Each value is null when data or that field is absent; the numeric fields are converted
        // with toInt.
        val id = notification.data?.id?.toInt()
        val type = notification.data?.type
        val title = notification.data?.title
        val eventType = notification.data?.eventType?.toInt()
        val sectionId = notification.data?.sectionId?.toInt()
        val sectionType = notification.data?.sectionType?.toInt()
        val pollId = notification.data?.pollId?.toInt()
        // Goes through presenter.view, so nothing opens after onDestroy has cleared it.
        presenter.view?.showDetails(id, type, title, eventType, sectionId, sectionType, pollId)
    }

    /**
     * Leaves the screen through the router.
     */
    private fun closeFragmentDialog() {
        // Closing is left to the presenter's router.
        presenter.router.goBack2()
    }

    // The screen's views, looked up in its layout under the names the code uses.
    private val notificationsRV: RecyclerView get() = requireView().findViewById(R.id.notificationsRV)
    /**
     * Like the other getters, each access repeats findViewById, and requireView throws
     * IllegalStateException when no view exists.
     */
    private val rvProgressBar: ProgressBar get() = requireView().findViewById(R.id.rvProgressBar)
    private val progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
    private val swipeRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefresh)
    private val backButton: ImageButton get() = requireView().findViewById(R.id.backButton)

    companion object {
        const val PAGE_SIZE = 0
    }

}
