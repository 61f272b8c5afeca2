package app.ui

import android.view.View
import android.widget.ImageView
import app.model.Message
import app.model.Section
import app.section.ErrorMessageHandler
/* dead branch imports (see the else branch below): these classes exist nowhere
import app.section.JoinCallback
import app.section.LeaveCallback
import app.section.LeaveErrorHandler
*/
import app.section.SectionDetailFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import kotlin.jvm.internal.Ref

/**
 * Parameter types depend on kind, so a mismatch throws ClassCastException on click.
 */
class ActionClickListener5(
    private val holder: Any,
    private val owner: Any,
    private val item: Any,
    private val kind: Int
) : View.OnClickListener {

    // kind 0 toggles a like on a message; any other kind joins or leaves a section
    override fun onClick(v: View?) {
        // Kind 0 expects holder, owner and item as a view holder, an adapter and a message; other
        // kinds expect a BooleanRef, a fragment and a section.
        when (kind) {
            0 -> {
                val vh = holder as MessageAdapter.MessageViewHolder
                val tgt = owner as MessageAdapter
                val msg = item as Message
                // Position -1 means the holder is no longer bound, so the click is dropped.
                if (vh.absoluteAdapterPosition != -1) {
                    val isLiked = vh.favoriteLayout.findViewById<ImageView>(R.id.likeIV).isSelected
                    // The current selected state of the like icon is inverted to request the new
                    // like state.
                    tgt.actions.onLikeClick(!isLiked, msg, vh.absoluteAdapterPosition)
                }
            }
            /* dead branch: no caller passes a kind other than 0; JoinCallback, LeaveCallback, LeaveErrorHandler and joinSection/leaveSection exist nowhere
            else -> {
                // The ref is read at click time, so later changes to it choose join or leave.
                val isContainUser = (holder as Ref.BooleanRef).element
                val section = owner as SectionDetailFragment
                val section2 = item as Section
                if (isContainUser) {
                    with(section) {
                        val p = presenter
                        val sid = section2.sectionId
                        // Mode 0 is private mode; the activity must be a MainActivity.
                        val prefs = (activity as MainActivity).getSharedPreferences("event_pref", 0)
                        // Falls back to event id 0 when no active event is stored.
                        val eid = prefs.getInt("active_event", 0)
                        // Progress is shown before the request; the callbacks receive the
                        // presenter to finish it.
                        p.view?.showProgress()
                        p.api.joinSection(eid, sid, JoinCallback(p, sid), ErrorMessageHandler(p))
                    }
                } else {
                    val section3 = owner as SectionDetailFragment
                    val section4 = item as Section
                    with(section3) {
                        val p2 = presenter
                        val sid2 = section4.sectionId
                        val prefs2 = (activity as MainActivity).getSharedPreferences("event_pref", 0)
                        val eid2 = prefs2.getInt("active_event", 0)
                        p2.view?.showProgress()
                        p2.api.leaveSection(eid2, sid2, LeaveCallback(p2, sid2), LeaveErrorHandler(p2))
                    }
                }
            }
            */
        }
    }
}
