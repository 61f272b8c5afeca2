/*
 * Wraps an activity together with a Google sign-in client. open pushes a fragment into the
 * activity's fragment container with slide animations and a back stack entry; the activity must be
 * a FragmentActivity, or the cast in open throws.
 */
package auth

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.sylatia.youevents.R

/**
 * The activity that signs the user in and out, and the Google sign-in client used for it, kept
 * so that a sign-out reaches the same client.
 */
class AuthHost(@JvmField val activity: Activity) {
    /**
     * Null until a caller assigns a client; nothing here creates one.
     */
    @JvmField
    var signInClient: GoogleSignInClient? = null

    /** Opens a screen over the current one; back returns to it. */
    fun open(fragment: Fragment) {
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left)
            .add(R.id.fragmentContainer, fragment)
            .addToBackStack("profile")
            .commit()
    }
}
