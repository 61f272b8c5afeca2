package app.events

import accounts.AccountsFragment
import android.database.Cursor
import android.util.Log
import android.widget.TextView
import app.core.CalendarEventStore
/* Used only by the dead onDecoded role below; app.ui.EventsTabPresenter exists nowhere.
import app.ui.EventsTabPresenter
*/
import auth2.ImagePickFragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.budiyev.android.codescanner.DecodeCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayoutMediator
import com.google.zxing.Result
import com.google.android.material.tabs.TabLayout
import com.sylatia.youevents.R
import com.sylatia.youevents.services.PushNotificationService
import eventmenu.EventMenuFragment
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Single class serving several unrelated callback interfaces; each override casts target to the
 * type its interface expects, and apply() further switches on kind, so a dispatcher built with the
 * wrong target throws ClassCastException at call time.
 */
internal class CallbackDispatcher(
    private val target: Any,
    private val kind: Int
) :
    TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<ActivityResult>, OnCompleteListener<Any?> {
    /* dead role: no caller uses this dispatcher as a DecodeCallback (ImagePickFragment decodes with its own lambda); EventsTabPresenter exists nowhere
    override fun onDecoded(result: Result) {
        val fragment = target as ImagePickFragment
        val flags = ImagePickFragment.FLAGS
        fragment.requireActivity().runOnUiThread(
            EventsTabPresenter(fragment, result, 1)
        )
    }
    */

    /*
     * The roles below were R8-merged copies of library lambdas (push re-subscription logging, a
     * Tasks continuation and the datatransport CCT upload / SQLite store); the libraries keep their
     * own code, and the classes these copies need are private to them, so they stay here as text.
    override fun onSuccess(value: Any?) {
        val logHolder = target as ol.e_2
        val result = value as String?
        logHolder.e.info("Re-subscription result is Success!")
    }

    /**
     * Copies the finished task's outcome into the completion source: its result when q() is true,
     * otherwise its exception. Returns null because the continuation value itself is unused.
     */
    override fun d(task: e8.i_2<*>): Any? {
        val completionSource = target as e8.j_2<Any?>
        val executor = ca.i0_2.a
        if (task.q()) {
            val result = task.m()
            completionSource.d(result)
        } else {
            // The non-null assertion relies on a task without a result always carrying an
            // exception.
            val exception = task.l()!!
            completionSource.c(exception)
        }
        return null
    }

    */

    /**
     * Only positions 0 and 1 get a title; any further tab is left untitled.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as AccountsFragment
        val factory = AccountsFragment.FACTORY
        if (position == 0) {
            tab.text = fragment.getString(R.string.new_)
        } else if (position == 1) {
            tab.text = fragment.getString(R.string.processed)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Here target is the auth token, not a view; the push token is only sent when the task
        // succeeded.
        val token = target as String
        if (task.isSuccessful) {
            val pushToken = task.result as String
            val service = PushNotificationService.getInstance()!!
            service.authtoken = token
            service.sendPushNotificationToken(pushToken, null, null)
        }
    }

    /* Library copy (datatransport CctTransportBackend.doSend / SQLiteEventStore), see above.
    override fun apply(value: Any?): Any? {
        // kind 0 performs a gzip JSON POST; any other kind drains a cursor into the store.
        if (kind == 0) {
            val backend = target as c_2
            val request = value as c_2.a_2
            m6.a_2.e("Making request to: %s", request.a)
            val connection = request.a
                .openConnection() as HttpURLConnection
            connection.setConnectTimeout(30000)
            connection.setReadTimeout(backend.g_3)
            connection.setDoOutput(true)
            // Redirects are not followed here; 301, 302 and 307 are returned with their Location
            // so the caller can decide whether to retry.
            connection.setInstanceFollowRedirects(false)
            connection.setRequestMethod("POST")
            connection.setRequestProperty(
                "User-Agent",
                java.lang.String.format("datatransport/%s android/", "3.1.8")
            )
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept-Encoding", "gzip")
            val apiKey = request.c
            if (apiKey != null) {
                connection.setRequestProperty("X-Goog-Api-Key", apiKey)
            }
            // Failures before a response are mapped to synthetic status codes: unreachable host or
            // refused connection become 500, encoding or write errors become 400.
            try {
                connection.getOutputStream().use { outputStream ->
                    GZIPOutputStream(outputStream).use { gzipOS ->
                        backend.a.a(
                            request.b,
                            BufferedWriter(OutputStreamWriter(gzipOS))
                        )
                    }
                }
            } catch (e: ConnectException) {
                m6.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return c_2.b_2(500, null, 0L)
            } catch (e: UnknownHostException) {
                m6.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return c_2.b_2(500, null, 0L)
            } catch (e: na.b_2) {
                m6.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                return c_2.b_2(400, null, 0L)
            } catch (e: IOException) {
                m6.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                return c_2.b_2(400, null, 0L)
            }
            val responseCode = connection.getResponseCode()
            m6.a_2.e("Status Code: %d", responseCode)
            m6.a_2.a(
                "CctTransportBackend",
                "Content-Type: %s",
                connection.getHeaderField("Content-Type")
            )
            m6.a_2.a(
                "CctTransportBackend",
                "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding")
            )
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                val headerField = connection.getHeaderField("Location")
                return c_2.b_2(responseCode, URL(headerField), 0L)
            }
            // Any other non-200 code is returned with no body parsed and a zero value.
            if (responseCode != 200) {
                return c_2.b_2(responseCode, null, 0L)
            }
            // The body is gunzipped only when the server declares gzip; otherwise the raw stream
            // is parsed.
            return connection.getInputStream().use { connectionStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")
                ) {
                    GZIPInputStream(connectionStream)
                } else {
                    connectionStream
                }
                stream.use { inputStream ->
                    val response =
                        n_2.a(
                            BufferedReader(
                                InputStreamReader(inputStream)
                            )
                        ) as h_2
                    c_2.b_2(responseCode, null, response.a)
                }
            }
        } else {
            val store = target as p6.c0_2
            val cursor = value as Cursor?
            val storeDefault = p6.c0_2.f
            // Each row is (int, string) and is recorded as MESSAGE_TOO_OLD; the cursor must be
            // non-null.
            while (cursor!!.moveToNext()) {
                val number = cursor.getInt(0)
                val string = cursor.getString(1)
                store.b(
                    number,
                    l6.c_2.a_2.MESSAGE_TOO_OLD,
                    string
                )
            }
            return null
        }
    }
    */

    override fun onActivityResult(value: ActivityResult) {
        val fragment = target as EventMenuFragment
        val result = value
        val companion = EventMenuFragment.Companion
        val resultCode = result.resultCode
        // Acts only when the result code is 0; the -1 check is implied by that. The label then
        // reflects whether a matching, non-deleted calendar event exists.
        if (resultCode != -1 && resultCode == 0) {
            if (fragment.event!!.startDate != null && fragment.event!!.endDate != null) {
                val context = fragment.requireContext()
                val startDate = fragment.event!!.startDate
                val endDate = fragment.event!!.endDate
                val name = fragment.event!!.name
                val calendarEvent = CalendarEventStore(
                    context,
                    startDate!!,
                    endDate!!, name!!
                ).findEvent()
                if (calendarEvent == null || calendarEvent.deleted == 1) {
                    fragment.requireView()
                        .findViewById<TextView>(R.id.calendarTitle)
                        .setText(fragment.getString(R.string.add_calendar))
                } else {
                    Log.i("TAGG", "RESULT_CANCELED: $calendarEvent")
                    fragment.requireView()
                        .findViewById<TextView>(R.id.calendarTitle)
                        .setText(fragment.getString(R.string.added_calendar))
                }
            }
        }
    }

}
