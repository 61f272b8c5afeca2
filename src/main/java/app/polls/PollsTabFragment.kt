/*
 * Lists either active or finished polls, chosen by the areActive argument, which defaults to
 * active. onViewCreated hands the mode to the presenter and registers a fragment-result listener
 * under a key for that mode. Each result's poll list is drawn by showPolls into a new PollAdapter.
 * Taps come back through onPollSelected and go to the presenter's navigator.
 */
package app.polls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.SpacingItemDecoration
import app.dialogs.BaseDialogFragment
import app.model.Poll
import app.ui.PollAdapter
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import events.MainNavigator

class PollsTabFragment : BaseDialogFragment(), PollsView, PollAdapter.PollListener {

    lateinit var presenter: PollsPresenter
    private var activeOnly: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_polls_tab_rv, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navigator = MainNavigator(activity as MainActivity)
        presenter = PollsPresenter(navigator).apply { view = this@PollsTabFragment }
        activeOnly = arguments?.getBoolean(ARE_ACTIVE) ?: true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.active = activeOnly
        // Active mode listens on activePollsRequestKey and finished mode on
        // finishedPollsRequestKey, so whoever posts results must use the matching key.
        if (presenter.active) {
            presenter.view?.listenForPolls("activePollsRequestKey")
        } else {
            presenter.view?.listenForPolls("finishedPollsRequestKey")
        }

        requireView().findViewById<RecyclerView>(R.id.pollsRV).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.pollsRV).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.pollsRV).addItemDecoration(
            SpacingItemDecoration(
                24, 15, 8, 8
            )
        )
    }

    /**
     * Status 0 opens the poll, and 1 or 2 passes the status to showWelcome. A null or any other
     * status is ignored.
     */
    override fun onPollSelected(poll: Poll) {
        when (poll.status) {
            0 -> presenter.navigator.openPoll(poll)
            1, 2 -> poll.status?.let { presenter.navigator.showWelcome(it) }
            else -> return
        }
    }

    override fun showPolls(polls: List<Poll>, active: Boolean) {
        // An empty list shows the no-polls label. Each call replaces the adapter rather than
        // updating the old one.
        if (polls.isEmpty()) requireView().findViewById<TextView>(R.id.noPollsTV).show()
        else requireView().findViewById<TextView>(R.id.noPollsTV).hide()
        requireView().findViewById<RecyclerView>(R.id.pollsRV).adapter = PollAdapter(requireContext(), polls, this, active)
    }

    override fun listenForPolls(key: String) {
        // A result without a polls list is ignored. Otherwise the list is copied with toList and
        // shown with the presenter's current mode.
        setFragmentResultListener(key) { requestKey, bundle ->
            bundle.getParcelableArrayList<Poll>("polls")
                ?.let { presenter.view?.showPolls(it.toList(), presenter.active) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    // Ключ аргумента: показывать ли активные опросы
    companion object {
        const val ARE_ACTIVE = "areActive"
    }

}
