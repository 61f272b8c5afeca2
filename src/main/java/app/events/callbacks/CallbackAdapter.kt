/*
 * Handles the result of a Google sign-in screen for a ProfileFragment and shows the signed-in
 * account's ID token through that fragment's presenter. The adapter keeps the object it was built
 * with in target. onActivityResult casts target to ProfileFragment. It acts only on RESULT_OK,
 * reads the account out of the result intent, and passes a non-null ID token to the presenter's
 * showToast. An ApiException from the sign-in task ends the call quietly.
 */
package app.events.callbacks

import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import app.account2.ProfileFragment

/**
 * Callback adapter that implements several interfaces at once
 * and forwards each call to the target object it was created with.
 */
class CallbackAdapter(val target: Any) :
    ActivityResultCallback<ActivityResult> {

    /*
     * R8-merged copies of library lambdas (datatransport store, Firebase, VK push analytics, Tasks);
     * the libraries keep their own code and the classes these copies need are private to them, so
     * they stay here as text.
    // ============= Cursor rows =============
    // Reports every row of the cursor with MAX_RETRIES_REACHED
    override fun apply(cursor: Cursor): Any? {
        val target = target as c0_2
        while (cursor.moveToNext()) {
            target.b(
                cursor.getInt(0),
                l6.c_2.a_2.MAX_RETRIES_REACHED,
                cursor.getString(1),
            )
        }
        return null
    }
    */

    // ============= ActivityResult =============
    override fun onActivityResult(result: ActivityResult) {
        // The cast comes before the result code is checked. An adapter built with anything other
        // than a ProfileFragment therefore throws ClassCastException on every result, cancelled
        // ones included.
        val fragment = target as ProfileFragment

        // Any other code, such as a cancelled sign-in, ends here with nothing shown.
        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // getResult with ApiException::class.java rethrows the task's failure as an
                // ApiException, so the catch below takes sign-in failures. Exceptions of any other
                // type are not caught here.
                val account = task.getResult(ApiException::class.java)
                val idToken = account?.idToken
                // A null account or an account without an ID token shows nothing.
                idToken?.let {
                    fragment.getPresenter().showToast(idToken)
                }
            } catch (e: ApiException) {
                // Sign-in errors are ignored here
            }
        }
    }

    /* Library copies, see above.
    override fun d(bundle: Bundle) {
        (target as y9.c_2).a.d(bundle)
    }

    override fun e(exception: Exception) {
        RemoteConfigManager.b(target as RemoteConfigManager, exception)
    }

    override fun execute(): Any? {
        return (target as p6.c_2).g()

    }

    override fun onAnalyticsEvent(eventName: String, params: Map<String, Any>) {
        val logger = target as xk.b_2
        val sender = tk.a_2.c
        if (sender != null) {
            sender.a(rk.c_2(eventName, params))
        } else {
            logger.warn("Metric is not enable")
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val target = target as r0_2.a_2
        target.a()
    }


    */

    /* The feed screen this refresh belonged to is not part of the app.
    override fun onRefresh() {
        val fragment = target as FeedFragment
        val presenter = fragment.presenter
        presenter.interactor.load(
            presenter.filter,
            presenter.query,
            FeedLoadedCallback(presenter),
            FeedErrorCallback(presenter)
        )
    }
    */
}
