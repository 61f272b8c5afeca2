/*
 * Moves between the tech support screens with the activity's fragment manager.
 */
package support

import app.message.TechSupportChatFragment
import app.profile.TechSupportFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

/**
 * Tech support screen: opens the support chat, and leaves the screen.
 */
class TechSupportPresenter(val activity: MainActivity) {
    var view: TechSupportFragment? = null

    fun openChat() {
        // add, not replace, keeps the support screen underneath, and addToBackStack lets back or
        // close remove the chat.
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left)
            .add(R.id.fragmentContainer, TechSupportChatFragment())
            .addToBackStack("techSupport")
            .commit()
    }

    fun close() {
        // Pops the latest back-stack entry, whichever screen added it.
        activity.supportFragmentManager.popBackStack()
    }
}
