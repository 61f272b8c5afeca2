/*
 * Handles only the copy item. It joins the fragment's name, phone and e-mail that are not null,
 * one per line, and puts the text on the system clipboard under the label contact. Returning true
 * marks the click as handled; any other item returns false and is left to other handlers.
 */
package app.personinfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import com.sylatia.youevents.R

/**
 * Items of the person screen's options menu: copying the person's contact (name, phone and
 * e-mail, as far as they may be shown).
 */
class MenuClickListener(private val fragment: PersonInfoFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_copy -> {
                val text = listOfNotNull(fragment.displayName, fragment.callNumber, fragment.emailAddress).joinToString("\n")
                val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("contact", text))
                true
            }
            else -> false
        }
    }
}
