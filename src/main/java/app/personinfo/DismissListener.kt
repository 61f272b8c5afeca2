/*
 * A stateless singleton, so one instance serves every menu; a null menu is ignored.
 */
package app.personinfo

import android.widget.PopupMenu

/**
 * The person screen's options menu was closed; nothing is kept open behind it.
 */
object DismissListener : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu?) {
        menu?.menu?.close()
    }
}
