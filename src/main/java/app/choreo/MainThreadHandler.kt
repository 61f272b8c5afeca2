/*
 * Builds a Handler for a given Looper whose messages are asynchronous where the platform allows
 * it, and falls back to an ordinary handler otherwise. On API 28 and above it calls the static
 * Handler.createAsync by reflection. Below that it tries the three-argument constructor with the
 * async flag set to true.
 */
package app.choreo

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {

    init {
        // Wraps the main-looper handler in a coroutine dispatcher at object init; the result and
        // any thrown failure are discarded.
        runCatching {
            (
                createHandler(
                    Looper.getMainLooper()
                )
            ).asCoroutineDispatcher(null)
        }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A null receiver is passed because createAsync is static.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // Older platforms: hidden async constructor, or a plain handler when it is missing
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (_: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
