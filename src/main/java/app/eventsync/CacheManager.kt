/*
 * Keeps a disk-and-memory string cache in the app cache directory's tempDir folder and fills it
 * ahead of time with details for each event. The constructor builds the cache with
 * CacheConfigurer, which sets the transformer and the memory layer. putUserEvent then walks an
 * event list, fetches each upcoming event and stores its body under UserEvent plus the event id.
 * RequestResultHandler builds caches over the same directory, so it can read entries written here.
 */
package app.eventsync

import com.github.kittinunf.fuse.android.defaultAndroidMemoryCache
import com.github.kittinunf.fuse.core.*
import com.github.kittinunf.result.success
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.toDate
import java.io.File
import java.util.Date

class CacheManager<T> {
    val cache: Cache<String>

    init {
        val cacheDirectory = File(MainApplication.appContext.cacheDir, "tempDir").absolutePath
        cache = CacheBuilder.config(cacheDirectory, StringDataConvertible(), CacheConfigurer).build()
    }

    object CacheConfigurer :
        (Config<String>) -> Unit {
        override fun invoke(config: Config<String>) {
            with(config) {
                transformer = CacheTransformer
                // memory cache sized to an eighth of the maximum heap
                memCache = defaultAndroidMemoryCache()
            }
        }
    }

    fun putUserEvent(urlString: String, eventsRequest: EventsRequest) {

        // When the marker is absent the whole string is kept, so UserEvents?authtoken=abc gives
        // abc.
        val authtoken = urlString.substringAfter("UserEvents?authtoken=", urlString)
        // The scope uses a fresh Job that no lifecycle owns. Fetches move to IO, and cache writes
        // come back to Main.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            for (event in eventsRequest.events) {
                // only events that have not ended yet are cached
                if ((event.endDate?.toDate("yyyy-MM-dd'T'HH:mm:ss")?.time ?: 0L) > Date().time) {
                    // A null end date, or a null from toDate, becomes 0 and is treated as already
                    // ended.
                    val resultEventData =
                        withContext(Dispatchers.IO) {
                            ApiClient.instance.fuelManager.get("https://app.example/JSON/UserEvent?authtoken=$authtoken&eventId=${event.eventId}").responseString().third
                        }
                    resultEventData.success {
                        // This key matches the one RequestResultHandler derives for
                        // UserEvent?...eventId=<id>, so later reads of that request find this
                        // entry.
                        cache.put("UserEvent${event.eventId}", resultEventData.get())
                    }
                }
            }
        }
    }

    companion object {
        /** The construct step of the app.cache disk caches (Helpers.createAndConfigure), under the name the handlers use. */
        @JvmField
        val DefaultConstruct: app.eventsync.CacheConfigurer = app.eventsync.CacheConfigurer
    }
}
