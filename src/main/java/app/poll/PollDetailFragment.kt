/*
 * Reuses PollVoteFragment's display through show once the matching poll arrives.
 */
package app.poll

import android.os.Bundle
import android.view.View
import app.pollvote.PollVoteFragment
import com.sylatia.youevents.MainActivity

/**
 * The poll that a push names, by the "eventId" and "pollId" arguments: the event's polls are
 * loaded and the one with that id is shown.
 */
class PollDetailFragment : PollVoteFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val eventId = requireArguments().getInt("eventId")
        val pollId = requireArguments().getInt("pollId")
        // The event's whole poll list is fetched. No match, a detached fragment or a failure all
        // show nothing, since the failure callback is empty.
        PollRemoteSource(requireActivity() as MainActivity).loadPolls(eventId, { polls ->
            polls.firstOrNull { it.id == pollId }?.let { if (isAdded) show(it) }
        }, {})
    }
}
