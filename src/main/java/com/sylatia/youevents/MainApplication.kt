/*
 * Application subclass whose companion gives static access to the application context, the running
 * MainActivity and its content view. onCreate must run first, because the getters read the
 * lateinit appContext or fall back to it. The various aliases all lead to the same context and
 * view getters.
 */
package com.sylatia.youevents

import app.eventsync.ServerSetting
import com.bumptech.glide.Glide
import android.app.Application
import android.content.Context
import android.view.View
import java.io.File

/**
 * The application. Its companion gives the code that has no context of its own the application
 * context, the running activity (set by MainActivity) and the view that snackbars attach to.
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, since the companion's getters read it.
        appContext = applicationContext
        // Glide receives the server settings at startup, before any image is loaded.
        ServerSetting.applyTo(Glide.get(this))
    }

    companion object {
        /** The application context, set in onCreate. */
        @get:JvmName("appContextValue")
        lateinit var appContext: Context

        /** The running MainActivity: MainActivity sets it in onCreate and clears it in onDestroy. */
        @JvmField
        var instance: MainActivity? = null

        /** This companion under the names its callers use. */
        @JvmField
        val constants: Companion = this

        @JvmField
        val appConstants: Companion = this

        /**
         * The running activity while there is one, else the application context. Snackbars need an
         * activity (see app.core.findRootView), and its resources carry the language chosen in the app.
         */
        @JvmStatic
        val context: Context
            get() = instance ?: appContext

        @JvmStatic
        val currentActivity: Context
            get() = context

        /** The content view of the running activity, which snackbars attach to; null without one. */
        @JvmStatic
        val rootView: View?
            get() = instance?.findViewById(android.R.id.content)

        @JvmStatic
        val currentView: View?
            get() = rootView

        @JvmStatic
        val snackbarHost: View?
            get() = rootView

        /** The directory of the Fuse disk cache. */
        @JvmStatic
        val tempDir: String
            get() = File(appContext.cacheDir, "tempDir").absolutePath

        /**
         * Reading this before onCreate has run throws, because appContext is lateinit.
         */
        @JvmStatic
        fun getAppContext(): Context = appContext

        @JvmStatic
        fun getInstance(): Context = context

        @JvmStatic
        fun get_context(): Context = context

        // Not @JvmStatic: a static getString(int) would clash with Context.getString(int), which the
        // application inherits. Java callers use MainApplication.Companion.getString(res).
        fun getString(resId: Int): String = context.getString(resId)

        /**
         * Uses the same context as getString, so formatted texts also follow the activity's
         * resources.
         */
        @JvmStatic
        fun getFormattedString(resId: Int, vararg args: Any?): String =
            context.getString(resId, *args)

        /** A stored path by its key ("tempDir": the directory of the Fuse disk cache). */
        @JvmStatic
        fun getString(key: String): String = app.prefs.PreferenceUtils.getString(context, key)
    }
}
