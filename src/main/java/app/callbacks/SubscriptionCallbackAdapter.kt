/*
 * Adapts four callbacks, each reading the shared `target` as a different type. It handles a
 * permission result for an event menu, pull-to-refresh for an account list and a Tasks
 * continuation that forwards into a TaskCompletionSource. It also handles a success listener that
 * sends a push token using `target` as the auth token.
 */
package app.callbacks

import accounts.AccountsFragment
import accounts.RefreshErrorHandler
import accounts.RefreshSuccessHandler
import app.model.Account
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylatia.youevents.R
import com.sylatia.youevents.services.PushNotificationService
import eventmenu.EventMenuFragment
import java.util.Objects
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import ui.welcome.ErrorCallback
import ui.welcome.SuccessCallback

class SubscriptionCallbackAdapter(
    val target: Any,
    val kind: Int
) :
    Continuation<Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<Any?>,
    OnSuccessListener<Any?> {
    override fun onActivityResult(resultPermissions: Any?) {
        val eventMenuFragment = target as EventMenuFragment
        // Open the calendar only when every requested permission was granted
        if ((resultPermissions as Map<*, *>).entries.all { it.value as Boolean  }) {
            // Clicking the layout programmatically reuses its existing click handler.
            eventMenuFragment.requireView()
                .findViewById<LinearLayout>(R.id.calendarLinearLayout).callOnClick()
        }
    }

    override fun onRefresh() {
        val presenter = (target as AccountsFragment).presenter
        // The refresh indicator appears before fetching and is skipped when no view is attached.
        presenter.view?.showRefreshing()
        // The handlers are raw Java Function1s; they take the account list and the error message.
        @Suppress("UNCHECKED_CAST")
        presenter.loader.fetchAccounts(presenter.eventId, RefreshSuccessHandler(presenter) as (List<Account>) -> Unit, RefreshErrorHandler(presenter) as (String) -> Unit)
    }

    /**
     * Copies the task's outcome into the target TaskCompletionSource and returns null as the
     * continuation's own result. A failed task with no exception makes requireNonNull throw.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskCompletionSource = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            taskCompletionSource.setResult(task.result)
        } else {
            taskCompletionSource.setException(Objects.requireNonNull<Exception>(task.exception))
        }
        return null
    }

    override fun onSuccess(s: Any?) {
        PushNotificationService.getInstance().apply {
            // The token must be set on the shared service instance before sending, because the
            // send call follows in this block.
            authtoken = target as String
            sendPushNotificationToken(s as String, SuccessCallback, ErrorCallback)
        }
    }
}
