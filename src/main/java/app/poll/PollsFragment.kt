package app.poll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.event.MainNavigator
import app.events.callbacks.ViewCallback
import app.results.FragmentResults
import app.ui.ActiveStatePagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import kotlinx.android.synthetic.main.fragment_polls.*

class PollsFragment : BaseDialogFragment(), PollListener {
    private lateinit var presenter: PollPresenter
    private var progressHud: LoaderHud? = null
    private lateinit var pagerAdapter: ActiveStatePagerAdapter
    private var eventId: Int? = null

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val router = MainNavigator(activity as MainActivity)
        val remoteSource = PollRemoteSource(activity as MainActivity)
        presenter = PollPresenter(router, remoteSource)
        presenter.listener = this
        // A missing argument and an explicit 0 both leave eventId null, which skips the initial
        // fetch in onViewCreated.
        eventId = arguments?.getInt("eventId")?.takeIf { it != 0 }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener stops late presenter callbacks from reaching this fragment after
        // it has detached.
        presenter.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With a null eventId nothing is fetched and no result listener is registered.
        eventId?.let {
            with(presenter) {
                pollId = it
                listener?.showEmpty()
                // The presenter runs this callback after the fetch, and showLoading dismisses the
                // HUD that showEmpty opened.
                fetchPolls(pollId = it, doAfterPollsFetch = { listener?.showLoading() })
                listener?.showResultKey("pollFinishedRequestKey")
            }
        }
        pagerAdapter = ActiveStatePagerAdapter(
            manager = childFragmentManager,
            lifecycle = lifecycle,
        )
        viewPager.adapter = pagerAdapter
        TabLayoutMediator(tabsLayout, viewPager,
            ViewCallback(this@PollsFragment))
            .attach()
        backButton.setOnClickListener { navigateBack() }
        swipeRefresh.setOnRefreshListener {
            with(pagerAdapter) {
                // Iterates by position over selectedFragmentMap.size, so getValue throws if
                // getItem(i) has no entry in the map.
                for (i in 0 until selectedFragmentMap.size) {
                    selectedFragmentMap.getValue(getItem(i))
                }
            }
        }
    }

    private fun navigateBack(){
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showError(error: String) {
        showMessageDialog(error)
    }

    override fun showLoading() {
        progressHud?.dismiss()
    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
    }

    override fun showEmpty() {
        // The HUD is created lazily and reused, so repeated calls never stack a second loader.
        if (progressHud == null) {
            progressHud = LoaderHud(requireContext())
        }
        progressHud?.show()
    }

    override fun setResult(requestKey: String, result: Bundle) {
        childFragmentManager.setFragmentResult(requestKey, result)
    }

    override fun showResultKey(key: String) {
        FragmentResults.listen(
            this,
            "pollFinishedRequestKey"
        ) { _: String, bundle: Bundle ->
            if (bundle.getBoolean("pollFinished", false)) {
                presenter.pollId?.let {
                    presenter.fetchPolls(pollId = it)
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

    override fun onPollsDone() {
        swipeRefresh.isRefreshing = true

    }
}
