/*
 * On a long press, shows a popup menu that lists each user who liked the message, with their
 * avatar as the item icon. Each like's list index is both its menu item id and its order, so
 * MessageMenuListener and MenuIconTarget can map items back to likes. The popup is shown through
 * MenuPopupHelper so the icons appear.
 */
package app.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import app.model.Message
import com.bumptech.glide.Glide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

@SuppressLint("RestrictedApi")
class MessageLongClickListener(
    private val adapter: MessageAdapter,
    private val message: Message
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // A null view throws here.
        val popup = PopupMenu(adapter.fragment.requireContext(), v!!)
        popup.setOnMenuItemClickListener(MessageMenuListener(message, adapter))

        // One menu entry per user who liked the message
        message.likes?.forEachIndexed { index, like ->
            if (like.userId ==
                (adapter.fragment.activity as MainActivity)
                    .getSharedPreferences("user_ids", 0)
                    .getInt("user_id", 0)
            ) {
                // The current user's own like gets the localized "you" label instead of their
                // name.
                popup.menu.add(0, index, index, adapter.fragment.getString(R.string.you))
            } else {
                popup.menu.add(0, index, index, like.fullName)
            }

            Glide.with(adapter.fragment)
                .load("https://app.example/${like.imageUrl}")
                .into(MenuIconTarget(popup, index, adapter))
        }

        val helper = MenuPopupHelper(
            adapter.fragment.requireContext(),
            popup.menu as MenuBuilder,
            v,
            false,
            R.attr.popupMenuStyle,
            0
        )
        // Without forcing, the popup leaves item icons hidden.
        helper.setForceShowIcon(true)
        helper.show()
        // Returning true consumes the long press.
        return true
    }
}
