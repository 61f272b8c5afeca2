/*
 * Pops the activity's latest back-stack entry, which closes the selector when it is on top.
 */
package userselector

import androidx.appcompat.app.AppCompatActivity

/**
 * Closes the user selector once a meeting has been asked for.
 */
class UserSelectorRouter(private val activity: AppCompatActivity) {
    fun confirm() {
        activity.supportFragmentManager.popBackStack()
    }
}
