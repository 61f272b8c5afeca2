package app.events.callbacks

import ab.r0_2
import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.config.RemoteConfigManager
import com.vk.push.common.analytics.AnalyticsCallback
import feed.FeedErrorCallback
import feed.FeedFragment
import feed.FeedLoadedCallback
import linking.LinkAccountsFragment
import app.callbacks.c0_2

/**
 * Callback adapter that implements several interfaces at once
 * and forwards each call to the target object it was created with.
 */
class CallbackAdapter(val target: Any) :
    q6.b_2.a_2<Any?>,
    c0_2.a_2<Cursor, Any?>,
    aa.a_2,
    e8.d_2,
    OnCompleteListener<Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<ActivityResult>,
    AnalyticsCallback {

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

    // ============= ActivityResult =============
    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as LinkAccountsFragment

        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                val account = task.getResult(ApiException::class.java)
                val idToken = account?.idToken
                idToken?.let {
                    fragment.presenter.onGoogleSignIn(idToken)
                }
            } catch (e: ApiException) {
                // Sign-in errors are ignored here
            }
        }
    }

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
}
