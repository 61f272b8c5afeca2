/*
 * Shows an event's polls in a tabbed pager, with a back button and swipe-to-refresh. In onCreate
 * it builds a PollPresenter from a MainNavigator and a PollRemoteSource and registers itself as
 * that presenter's PollListener. The event comes from the "eventId" argument; when the argument is
 * absent or 0, onViewCreated starts no fetch. Otherwise the presenter gets the id, the loader HUD
 * goes up and polls are fetched. A result listener is also registered, so a "pollFinished" result
 * triggers a fresh fetch. The presenter's listener is cleared on detach, so later callbacks no
 * longer reach this fragment.
 */
package app.poll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.event.MainNavigator
import app.events.callbacks.ViewCallback
import androidx.fragment.app.setFragmentResultListener
import app.ui.ActiveStatePagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import androidx.viewpager2.widget.ViewPager2

class PollsFragment : BaseDialogFragment(), PollListener {
    lateinit var presenter: PollPresenter
    /**
     * Created by showEmpty on first use, reused afterwards, and dismissed by showLoading.
     */
    private var progressHud: LoaderHud? = null
    private lateinit var pagerAdapter: ActiveStatePagerAdapter
    /**
     * getInt returns 0 for a missing key, so takeIf folds a missing argument and an explicit 0
     * into null, the same result as having no arguments bundle.
     */
    private var eventId: Int? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val router = MainNavigator(activity as MainActivity)
        val remoteSource = PollRemoteSource(activity as MainActivity)
        presenter = PollPresenter(router, remoteSource)
        presenter.listener = this
        eventId = arguments?.getInt("eventId")?.takeIf { it != 0 }
    }

    override fun onDetach() {
        super.onDetach()
        presenter.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        eventId?.let {
            with(presenter) {
                pollId = it
                // These calls go through presenter.listener, which is this fragment here.
                // showEmpty puts up the HUD before the fetch, and the callback passed to
                // fetchPolls calls showLoading, which dismisses it.
                listener?.showEmpty()
                fetchPolls(it, { listener?.showLoading() })
                listener?.showResultKey("pollFinishedRequestKey")
            }
        }
        // The pages belong to the child fragment manager and follow this fragment's lifecycle.
        pagerAdapter = ActiveStatePagerAdapter(
            childFragmentManager,
            lifecycle,
        )
        // The view getters call requireView, so they work only between onCreateView and
        // onDestroyView and throw IllegalStateException outside that window.
        viewPager.adapter = pagerAdapter
        // The mediator keeps the tabs and pages in step, and tab setup is handed to ViewCallback.
        TabLayoutMediator(tabsLayout, viewPager,
            ViewCallback(this@PollsFragment))
            .attach()
        backButton.setOnClickListener { navigateBack() }
        swipeRefresh.setOnRefreshListener {
            // The polls are fetched again; both tabs get the new lists, and the refresh
            // indicator stops once the fetch has finished.
            presenter.pollId?.let {
                presenter.fetchPolls(it, HideLoadingAction(presenter))
            }
        }
    }

    private fun navigateBack(){
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showError(error: String) {
        showDialog(error)
    }

    override fun showLoading() {
        // Dismisses the HUD shown by showEmpty, and does nothing if showEmpty never created it.
        progressHud?.dismiss()
    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
    }

    override fun showEmpty() {
        // The HUD is built once and then reused, so repeated calls do not stack new HUDs.
        if (progressHud == null) {
            progressHud = LoaderHud(requireContext())
        }
        progressHud?.show()
    }

    override fun setResult(requestKey: String, result: Bundle) {
        // The result is delivered through the child manager, so only listeners registered on it
        // receive it.
        childFragmentManager.setFragmentResult(requestKey, result)
    }

    override fun showResultKey(key: String) {
        // The key parameter is not used; the listener always uses "pollFinishedRequestKey". This
        // extension registers on the parent fragment manager and is bound to this fragment's
        // lifecycle. Results set by sibling fragments therefore reach it.
        setFragmentResultListener(
            "pollFinishedRequestKey"
        ) { _: String, bundle: Bundle ->
            if (bundle.getBoolean("pollFinished", false)) {
                presenter.pollId?.let {
                    // This re-fetch passes no completion callback, unlike the initial fetch and
                    // the swipe refresh.
                    presenter.fetchPolls(it)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_polls, container, false)
    }

    // The views of fragment_polls, looked up in the fragment's view
    private val viewPager get() = requireView().findViewById<ViewPager2>(R.id.viewPager)
    private val tabsLayout get() = requireView().findViewById<TabLayout>(R.id.tabsLayout)
    private val backButton get() = requireView().findViewById<ImageButton>(R.id.backButton)
    private val swipeRefresh get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)

    override fun onPollsDone() {
        // Sets the refresh indicator spinning; hideLoading is what stops it.
        swipeRefresh.isRefreshing = true

    }
}
