/*
 * Shows one event's accounts in a dialog, split across two list tabs in a ViewPager2, and drives
 * them through an AccountsPresenter created in onCreate. The event id and optional name come from
 * the arguments bundle that Factory.newInstance writes. onViewCreated attaches this fragment as
 * the presenter's view and starts loading; the event itself is fetched only when no name was
 * passed. It also points the shared chat connection at the event and builds the tabs and click
 * handlers. The AccountsView overrides toggle the tab bar, pager swiping, progress bar and
 * swipe-refresh spinner, and onDestroyView logs the loader out and detaches the view.
 */
package accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.accounts.AccountsListFragment
import app.callbacks.SubscriptionCallbackAdapter
import app.core.TabSelectedListener
import app.dialogs.BaseDialogFragment
import app.events.CallbackDispatcher
import app.events4.ChatConnection
import app.model.Section
import app.ui.ClickDispatcher
import app.ui2.hide
import app.ui2.show
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import lormevik.TabsAdapter

/**
 * Implements AccountsView itself; it is assigned as presenter.view in onViewCreated and cleared in
 * onDestroyView.
 */
class AccountsFragment : BaseDialogFragment(), AccountsView {

    companion object {
        @JvmField val FACTORY = Factory()

        /** FACTORY.newInstance for Kotlin callers. */
        fun newInstance(eventId: Int, eventName: String?, sections: List<Section>): AccountsFragment =
            FACTORY.newInstance(eventId, eventName, sections.toMutableList())
    }

    /**
     * lateinit and set in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AccountsPresenter
    /**
     * Stays -1 only when there are no arguments; a bundle without "event_id" yields 0 from getInt.
     */
    var eventId: Int = -1
    /**
     * Null selects the path in onViewCreated that fetches the event instead of setting the title
     * directly.
     */
    private var eventName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both collaborators cast the host activity to MainActivity, so this fragment requires
        // that host; any other host makes the cast throw.
        presenter = AccountsPresenter(AppNavigator(activity as MainActivity), AccountsRepository(activity as MainActivity))
        arguments?.let { bundle ->
            bundle.getInt("event_id").let { eventId = it }
            // A missing or null name leaves eventName null.
            bundle.getString("event_name")?.let { eventName = it }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout must provide viewPager, tabLayout, backButton, qrButton, sortButton,
        // swipeRefresh and progressBar, because later code looks each one up through
        // requireView().
        val view = inflater.inflate(R.layout.fragment_accounts, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Logs out the loader and drops the view reference, so the presenter no longer holds this
        // fragment once its view is gone.
        presenter.loader.logout()
        presenter.view = null
        // showLoading's body hides the progress bar.
        showLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached first, because the safe call on presenter.view a few lines below depends on it.
        presenter.view = this

        // Copied to locals because a mutable property cannot be smart-cast after the null check.
        val localEventId = eventId
        val localEventName = eventName

        // showMessage registers a fragment-result listener for the given key rather than showing
        // text; both keys share one handler that branches on the bundle contents.
        showMessage("accountRequestKey")
        presenter.view?.showMessage("applicationsSortRequestKey")

        presenter.eventId = localEventId
        // With no name, EventHandler receives the fetched event; otherwise the passed name becomes
        // the title.
        if (localEventName == null) {
            val eventHandler = EventHandler(presenter)
            presenter.loader.fetchEvent(localEventId, eventHandler)
        } else {
            presenter.eventTitle = localEventName
        }
        // Together these two calls show the progress bar and hide the tab bar until content
        // arrives.
        showRefreshing()
        showRetry()
        val loadedHandler = AccountsLoadedHandler(presenter)
        val loadErrorHandler = LoadErrorHandler(presenter)

        // Initial load: success goes to AccountsLoadedHandler and failure to LoadErrorHandler,
        // both holding the presenter.
        presenter.loader.fetchAccounts(presenter.eventId, loadedHandler, loadErrorHandler)


        // The process-wide chat connection gets this event's id before subscribe2 is called;
        // onDestroyView does not reset it.
        ChatConnection.INSTANCE.eventId = presenter.eventId
        ChatConnection.INSTANCE.subscribe2()

        val refreshAccountsHandler = AccountsRefreshHandler(presenter)
        // The error callback here is the shared NoOpStringHandler instance rather than a presenter
        // handler.
        presenter.loader.refreshAccounts(presenter.eventId, refreshAccountsHandler, NoOpStringHandler.INSTANCE)

        // Setup ViewPager + TabLayout
        val tabsAdapter = TabsAdapter(this)

// Добавляем вкладки
        tabsAdapter.fragments.add(AccountsListFragment().apply {
            // The first tab (index 0) gets "showNew" true and the second gets false;
            // showEmptyState selects index 1.
            arguments = Bundle().apply { putBoolean("showNew", true) }
        })
        tabsAdapter.fragments.add(AccountsListFragment().apply {
            arguments = Bundle().apply { putBoolean("showNew", false) }
        })

        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = tabsAdapter

        val selectedTabHandler = TabSelectionHandler(this)
        val tabSelectedListener = TabSelectedListener(selectedTabHandler)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        val dispatcher = CallbackDispatcher(this, 4)
        // TabLayoutMediator builds one tab per adapter page and lets the dispatcher configure each
        // one; attach requires the pager adapter to be set already, or it throws.
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, dispatcher)
        tabLayoutMediator.attach()

        // Each button gets a dispatcher built from this fragment and an integer selector; qrButton
        // and sortButton use two different ClickDispatcher classes with the same selector.
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(PollsClickListener(this, 0))
        requireView().findViewById<ImageButton>(R.id.qrButton).setOnClickListener(ClickDispatcher(this, 1))
        requireView().findViewById<ImageButton>(R.id.sortButton).setOnClickListener(app.ui.click.ClickDispatcher(this, 1))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(SubscriptionCallbackAdapter(this, 3))
    }

    /**
     * Reverses showEmptyState: the tab bar reappears and swiping between tabs works again.
     */
    override fun showContent() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.show()

        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
        viewPager.isUserInputEnabled = true
    }

    /**
     * Touches only the tab bar; the progress bar keeps its state.
     */
    override fun hideLoading() {
        requireView().findViewById<TabLayout>(R.id.tabLayout).show()
    }

    override fun clearErrors() {
        // Turns the pull-to-refresh spinner on; hideRefreshing turns it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
    }

    override fun showError(message: String) {
        showDialog(message)
    }

    /**
     * Forces the second tab, the list built with "showNew" false, then hides the tab bar and locks
     * swiping so the user stays on that list.
     */
    override fun showEmptyState() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)

        val newTab = tabLayout.getTabAt(1)
        tabLayout.selectTab(newTab, true)
        tabLayout.hide()

        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
        viewPager.isUserInputEnabled = false
    }

    override fun showLoading() {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progressBar.hide()
    }

    override fun showRefreshing() {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progressBar.show()
    }

    /**
     * Stops both indicators, whether the load started from pull-to-refresh or from the progress
     * bar.
     */
    override fun hideRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        requireView().findViewById<ProgressBar>(R.id.progressBar).hide()
    }

    override fun showRetry() {
        requireView().findViewById<TabLayout>(R.id.tabLayout).hide()
    }

    override fun clearEntries() {
    }

    /**
     * Registering again with the same key replaces the earlier listener. A result with
     * "accountChangedKey" true reloads accounts through AccountsUpdateHandler and ErrorReporter,
     * while false does nothing. Otherwise a sort option from 0 to 3 is stored and the list
     * republished, and other values are ignored. For example, a result holding
     * selectedSortOptionKey 2 sets sortOption to 2 and calls publishAccounts.
     */
    override fun showMessage(key: String) {
        setFragmentResultListener(key) { _, result ->
            if (result.containsKey("accountChangedKey")) {
                if (result.getBoolean("accountChangedKey")) {
                    presenter.loader.fetchAccounts(presenter.eventId, AccountsUpdateHandler(presenter), ErrorReporter(presenter))
                }
            } else if (result.containsKey("selectedSortOptionKey")) {
                val option = result.getInt("selectedSortOptionKey")
                when (option) {
                    0 -> {
                        presenter.sortOption = 0
                        presenter.publishAccounts()
                    }
                    1 -> {
                        presenter.sortOption = 1
                        presenter.publishAccounts()
                    }
                    2 -> {
                        presenter.sortOption = 2
                        presenter.publishAccounts()
                    }
                    3 -> {
                        presenter.sortOption = 3
                        presenter.publishAccounts()
                    }
                }
            }
        }
    }

    override fun publishResult(key: String, data: Bundle) {
        // Delivers data to the listener registered for key in the same FragmentManager.
        setFragmentResult(key, data)
    }

    class Factory {
        /**
         * sections is accepted but not stored; only the id and name go into the arguments, which
         * survive fragment recreation.
         */
        fun newInstance(eventId: Int, eventName: String?, sections: MutableList<Section>): AccountsFragment {
            val fragment = AccountsFragment()
            fragment.arguments = Bundle().apply {
                putInt("event_id", eventId)
                // A null name is stored as null, which onCreate leaves as eventName null.
                putString("event_name", eventName)
            }
            return fragment
        }

        /** Without the sections, which newInstance does not store anyway. */
        fun newInstance(eventId: Int, eventName: String?): AccountsFragment = newInstance(eventId, eventName, mutableListOf())
    }
}
