package app.callbacks

import accounts.AccountsFragment
import accounts.RefreshErrorHandler
import accounts.RefreshSuccessHandler
import android.app.usage.UsageStatsManager
import android.database.Cursor
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylatia.youevents.R
import com.sylatia.youevents.services.PushNotificationService
import eventmenu.EventMenuFragment
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.F2
import io.appmetrica.analytics.impl.e2
import java.util.HashSet
import java.util.Objects
import pushapi.PushCallback
import pushlog.PushLogHolder
import sync.SyncAction
import sync.SyncFragment
import tasks.Continuation
import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskCompletionSource
import tasks.Tasks
import ui.welcome.ErrorCallback
import ui.welcome.SuccessCallback

/**
 * One adapter serves several callback interfaces; target must match the interface actually
 * invoked, and kind only affects apply.
 */
class SubscriptionCallbackAdapter(
    val target: Any,
    val kind: Int
) :
    DatabaseMigrator.Function<Any?, Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<Any?>,
    PushCallback<Any?>,
    FunctionWithThrowable<Any?, Any?> {
    override fun onActivityResult(resultPermissions: Any?) {
        val eventMenuFragment = target as EventMenuFragment
        // Open the calendar only when every requested permission was granted
        if ((resultPermissions as Map<*, *>).entries.all { it.value as Boolean  }) {
            eventMenuFragment.requireView()
                .findViewById<LinearLayout>(R.id.calendarLinearLayout).callOnClick()
        }
    }

    override fun apply(s: Any?): Any? {
        return when (kind) {
            0 -> {
                // Rows are grouped by the id in column 0; each id gets one set, and duplicate key
                // pairs collapse because a set is used.
                val map = target as MutableMap<Long, MutableSet<DatabaseMigrator.LogEventKey>>
                val cursor = s as Cursor
                // The cursor is consumed from its current position to the end and is not closed
                // here.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = map.get(id)
                    if (set == null) {
                        set = HashSet<DatabaseMigrator.LogEventKey>()
                        map.put(
                            id,
                            set
                        )
                    }
                    set.add(DatabaseMigrator.LogEventKey(cursor.getString(1), cursor.getString(2)))
                }
                null
            }
            else -> {
                // Any kind other than 0 takes this branch.
                F2.c(
                    target as e2,
                    s as UsageStatsManager
                )
            }
        }
    }

    override fun onRefresh() {
        val presenter = (target as AccountsFragment).presenter
        // Progress is shown before loading; the success and error handlers are responsible for
        // hiding it.
        presenter.view?.showProgress()
        presenter.repository.load(presenter.query, RefreshSuccessHandler(presenter), RefreshErrorHandler(presenter))
    }

    override fun onResubscribeError(throwable: Throwable) {
        (target as PushLogHolder).logger.info("Re-subscription is completed with exception " + throwable.message)
    }

    override fun then(task: Task<Any?>): Any? {
        // Forwards the outcome of task into the completion source; a failed task must carry an
        // exception or requireNonNull throws.
        val taskCompletionSource = target as TaskCompletionSource<Any?>
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult())
        } else {
            taskCompletionSource.setException(Objects.requireNonNull(task.getException()))
        }
        return null
    }

    override fun combineResults(s: Any?): Task<Any?> {
        val fragment = target as SyncFragment

        // Both loads start before waiting, so they run together; whenAllComplete finishes even if
        // one fails, leaving SyncAction to inspect each.
        val viewPushCardsResult = fragment.viewPushCards.load()
        val activePushCardsResult = fragment.activePushCards.load()

        return Tasks.whenAllComplete(viewPushCardsResult, activePushCardsResult)
            .continueWithTask(fragment.executor, SyncAction(fragment, viewPushCardsResult, activePushCardsResult))
    }

    override fun onSuccess(s: Any?) {
        PushNotificationService.getInstance().apply {
            // The token is stored before sending, so the service holds it when the request is
            // built.
            authToken = target as String
            sendPushNotificationToken(s as String, SuccessCallback, ErrorCallback)
        }
    }
}
