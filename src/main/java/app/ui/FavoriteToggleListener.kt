/*
 * On click, adds the speaker's user to the adapter listener's selection or removes it, sets the
 * matching heart icon and redraws the row at the position given when the listener was built.
 */
package app.ui

import android.view.View
import app.model.Speaker
import app.model.User
import com.sylatia.youevents.R

class FavoriteToggleListener(val adapter: SpeakerAdapter3, val speaker: Speaker, val holder: SpeakerAdapter3.SpeakerViewHolder, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val selectable = adapter.listener
        val user = speaker.user as User

        // A false isSelectable result leads to adding and a true one to removal.
        if (!selectable.isSelectable(user)) {
            selectable.onAdd(user)

            holder.favoriteButton.setImageResource(R.drawable.ic_favorite)
            adapter.notifyItemChanged(position)
        } else {
            selectable.onRemove(user)

            holder.favoriteButton.setImageResource(R.drawable.ic_notfavorite)
            adapter.notifyItemChanged(position)
        }
    }
}
