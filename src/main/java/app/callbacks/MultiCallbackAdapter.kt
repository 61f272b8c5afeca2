package app.callbacks

import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat2.ChatFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.sylatia.youevents.R
import crash.CrashReport
import app.eventlist.GalleryFragment
import lormevik.PersonTabsFragment
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.r
import messaging.ResultHolder
import registration.EventRegistrationSheet
import reporting.ResultDispatcher
import app.settings.SettingsFragment
import tasks.Continuation
import tasks.OnSuccessListener
import tasks.Task

/**
 * Single adapter for many callback interfaces; target is cast to whatever the invoked interface
 * expects, so a wrong target type fails with ClassCastException at call time, not construction.
 */
class MultiCallbackAdapter(val target: Any, val kind: Int) :
    DatabaseMigrator.Function<Any?, Any?>,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    NestedScrollView.OnScrollChangeListener,
    TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<Any?>,
    Preference.OnPreferenceChangeListener,
    FunctionWithThrowable<Any?, Any?> {
    override fun onActivityResult(s: Any?) {
        val galleryFragment = target as GalleryFragment
        val uri = s as Uri?
        if (uri != null) {
            galleryFragment.loadImageFromUri(uri)
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    override fun apply(s: Any?): Any? {
        // Kind selects which apply body runs; any value other than 0 takes the location branch, so
        // only 0 is special.
        return when (kind) {
            0 -> {
                // Clear dropped-event records and store the current time as the last upload
                val logEventTable = target as DatabaseMigrator
                val database = s as SQLiteDatabase
                // Dropped records are deleted before the upload time is stamped, so both
                // statements run against the same database handed in by the caller.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                // The clock value is concatenated into the SQL text rather than bound, and the
                // statement always returns null to the caller.
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logEventTable.clock.getTime()).execute()
                null
            }
            else -> {
                r.a(
                    target as r,
                    s as LocationManager
                )
            }
        }
    }

    override fun onRefresh() {
        (target as ChatFragment).presenter.interactor.refresh()
    }

    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val eventRegistrationSheet = target as EventRegistrationSheet
        // Hide FAB when scrolling down by more than a few pixels
        if (scrollY > oldScrollY + 4) {
            if (eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).isShown) {
                eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).hide()
            }
        }

        // Show FAB when scrolling up by more than a few pixels
        if (scrollY < oldScrollY - 4) {
            if (!eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).isShown) {
                eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).show()
            }
        }
        // At the very top the button is shown regardless of direction, even if the last delta was
        // within the margin.
        if (scrollY == 0) {
            eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).show()
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Returns true only when the report was enqueued; a failed file delete still counts as
        // success and is only logged.
        if (task.isSuccessful()) {
            val crashlyticsReport = task.getResult() as CrashReport
            ResultDispatcher.instance.debug("Crashlytics report successfully enqueued to DataTransport: " + crashlyticsReport.getReportId())
            val file = crashlyticsReport.getReportFile()
            val result = file.delete()

            if (result) ResultDispatcher.instance.debug("Deleted report file: " + file.path) else ResultDispatcher.instance.warn("Crashlytics could not delete report file: " + file.path, null)
            return true
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
        return false
    }

    override fun onPreferenceChange(p: Preference, newValue: Any?): Boolean {
        (target as SettingsFragment).syncPrivacySettings(newValue as Boolean)
        return true
    }

    override fun onSuccess(result: Any?) {
        val firebaseMessaging = target as FirebaseMessaging
        val resultHolder = result as ResultHolder
        // Sync starts only while auto-init is enabled; otherwise the holder is left untouched.
        if (firebaseMessaging.isAutoInitEnabled) {
            resultHolder.startSyncIfNeeded()
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val personTabsFragment = target as PersonTabsFragment
        // Position indexes titles directly, so titles must hold at least as many entries as there
        // are tabs.
        tab.setText(personTabsFragment.titles[position])
    }
}
