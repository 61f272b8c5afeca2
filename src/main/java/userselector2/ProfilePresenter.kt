/*
 * Both actions end in the same single back-stack pop on the activity.
 */
package userselector2

import androidx.appcompat.app.AppCompatActivity

/**
 * Closes the user selector, on back and once a user is picked (the chosen chat opens in its
 * place).
 */
class ProfilePresenter(private val activity: AppCompatActivity) {
    fun onUserClicked() {
        // Picking a user closes the selector the same way going back does.
        exit()
    }

    fun exit() {
        activity.supportFragmentManager.popBackStack()
    }
}
