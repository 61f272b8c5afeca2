package app.pollvote

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.model.Poll

/**
 * One poll of an event, opened from the polls list with the whole poll as the "poll" argument:
 * its name, how many of its questions are answered, and until when it runs.
 */
open class PollVoteFragment : Fragment() {

    companion object {
        /** This companion under the name the Java callers use (PollVoteFragment.companion). */
        @JvmField
        val companion: Companion = this
    }

    private lateinit var nameTV: TextView
    private lateinit var progressTV: TextView
    private lateinit var finishTV: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.WHITE)
            // Taps stay on this screen instead of reaching the list under it.
            isClickable = true
            nameTV = TextView(context).apply { textSize = 20f }.also { addView(it) }
            progressTV = TextView(context).also { addView(it) }
            finishTV = TextView(context).also { addView(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.getParcelable<Poll>("poll")?.let { show(it) }
    }

    /** Fills the screen with [poll]. */
    protected fun show(poll: Poll) {
        nameTV.text = poll.name
        progressTV.text = "${poll.answeredQuestions ?: 0} / ${poll.totalQuestions ?: 0}"
        finishTV.text = poll.finishDate.orEmpty()
    }
}
