package app.ui

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.booking.EventDetailFragment
import app.clock.serverTime
import app.util.DateParser.parseDate
import app.model.Event
import app.model.Section
import app.section.SectionDetailFragment
/* dead branch imports (see kinds 3 and above below): these classes exist nowhere
import app.section.SectionLoadCallback
import app.section.SectionLoadMode
*/
import com.sylatia.youevents.R
import java.util.Date

/**
 * Runs one of several click actions chosen by the action code. The types of owner and argument
 * depend on that code. A mismatched pair throws ClassCastException when cast.
 */
class ClickHandler(
    val owner: Any,
    val argument: Any,
    val action: Int )
: View.OnClickListener
{
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                owner as FilterChipAdapter.FilterChipViewHolder
                argument as FilterChipAdapter
                // The row may already be removed or not yet laid out. In that case the click is
                // ignored.
                val position = owner.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = argument.chips[position]
                    // Toggles membership of the chip id. The view is updated before the listener
                    // is told.
                    if (argument.checkedIds.contains(item.chipId)) {
                        owner.showUnchecked()
                        argument.checkedIds.remove(item.chipId)
                        argument.listener?.onChipDeselected(item.chipId)
                    } else {
                        owner.showChecked()
                        argument.checkedIds.add(item.chipId)
                        argument.listener?.onChipSelected(item.chipId)
                    }
                }
            }
            1 -> {
                owner as VoteOptionAdapter.CheckableHolder
                argument as VoteOptionAdapter
                val v = v as CheckBox
                // The holder's checkbox is synced to the clicked one, and selection follows it.
                // Items with a null id are never stored.
                owner.checkBox.isChecked = v.isChecked
                val id = argument.items[owner.absoluteAdapterPosition].answerId
                if (id != null)
                    if (owner.checkBox.isChecked)
                        argument.selectionStore.answerIds.add(id)
                    else
                        argument.selectionStore.answerIds.remove(id)
            }
            2 -> {
                owner as EventAdapter
                argument as Event
                owner.listener.onCourseSelected(argument)
            }
            /* dead branches: no caller passes kind 3 or any kind above 3 (callers pass 0, 1, 2); joinEvent, SectionLoadCallback, SectionLoadMode and the section interactor exist nowhere
            3 -> {
                owner as Event
                argument as EventDetailFragment
                // Status 3 joins the event directly. Other statuses only show a wait message, and
                // only while the start time is still ahead of serverTime().
                if (owner.status == 3) {
                    argument.presenter.joinEvent()
                } else {
                    var date: Date? = null
                    val startDate = owner.startDate
                    if (startDate != null)
                        // The start date is expected in the form yyyy-MM-dd'T'HH:mm:ss.
                        date = parseDate(startDate, "yyyy-MM-dd'T'HH:mm:ss")
                    if (date!!.time > serverTime())
                        argument.showMessage(argument.getString(R.string.wait_for_approve))

                }
            }
            else -> {
                // Every action code other than 0 to 3 lands here and reloads the section with the
                // presenter's callback.
                owner as SectionDetailFragment
                argument as Section
                val presenter = owner.presenter
                val sectionId = argument.id
                presenter.view?.showLoading()
                presenter.interactor.loadSection(sectionId, SectionLoadMode, SectionLoadCallback(presenter))
            }
            */
        }
    }
}
