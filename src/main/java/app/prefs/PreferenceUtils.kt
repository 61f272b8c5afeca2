package app.prefs

import android.content.Context
import com.sylatia.youevents.MainApplication
import java.io.File

/**
 * Stored paths by their key. "tempDir" is the directory of the Fuse disk cache, under the cache
 * directory of the app (the same directory as app.eventsync.CacheManager's).
 */
class PreferenceUtils(private val context: Context?) {

    fun read(key: String): String = getString(context, key)

    companion object {
        @JvmStatic
        fun getString(context: Context?, key: String): String =
            File((context ?: MainApplication.appContext).cacheDir, key).absolutePath

        @JvmStatic
        fun getString(app: MainApplication.Companion, key: String): String = getString(app.context, key)

        @JvmStatic
        fun readString(context: Context?, key: String): String = getString(context, key)

        @JvmStatic
        fun readString(app: MainApplication.Companion, key: String): String = getString(app.context, key)

        @JvmStatic
        fun read(context: Context?, key: String): String = getString(context, key)

        @JvmStatic
        fun read(app: MainApplication.Companion, key: String): String = getString(app.context, key)

        @JvmStatic
        fun getPreference(context: Context?, key: String): String = getString(context, key)

        @JvmStatic
        fun getPreference(app: MainApplication.Companion, key: String): String = getString(app.context, key)

        @JvmStatic
        fun readValue(context: Context?, key: String): String = getString(context, key)

        @JvmStatic
        fun readValue(app: MainApplication.Companion, key: String): String = getString(app.context, key)

        /** The outlined string join: [prefix] + [value] + [suffix]. */
        @JvmStatic
        fun joinWithInt(prefix: String, value: Int, suffix: String): String = prefix + value + suffix
    }
}
