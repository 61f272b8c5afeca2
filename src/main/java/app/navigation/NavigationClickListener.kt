/*
 * Dispatches on kind, and only 9 is handled, so a click with any other kind does nothing.
 */
package app.navigation

import android.view.View
import androidx.fragment.app.Fragment
import app.profile.ProfileFragment
import app.profile.TechSupportFragment

/**
 * Click listener for navigation rows; kind picks the branch and owner must be the screen that
 * branch casts to.
 */
class NavigationClickListener(private val owner: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            9 -> {
                // The profile menu's tech support row.
                val profile = owner as ProfileFragment
                // A new TechSupportFragment is created on every click and handed to the host of
                // the profile's presenter to open.
                profile.presenter.host.open(TechSupportFragment())
            }
        }
    }
}
