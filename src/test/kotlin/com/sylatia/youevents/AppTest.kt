package com.sylatia.youevents

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.ApiServer
import java.net.URL
import java.net.URLEncoder

/**
 * Robolectric as the host that Android is: before the application starts it installs the content
 * providers that the manifest declares (FirebaseInitProvider among them), as a device does.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * What the app's tests share: the stand-in server on a free port of 127.0.0.1 (the app pointed at it
 * by `youevents.server`), sign-in as the app stores it, and reading the screens as a user sees them.
 */
@RunWith(AppRunner::class)
abstract class AppTest {

    companion object {
        var port = 0

        @BeforeClass @JvmStatic
        fun startServer() {
            port = ApiServer.start(0)
            System.setProperty("youevents.server", "http://127.0.0.1:$port")
        }

        @AfterClass @JvmStatic
        fun stopServer() = ApiServer.stop()

        /** Idles the main looper until [done] holds, letting the HTTP threads answer meanwhile. */
        fun waitFor(what: String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 15_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
                Thread.sleep(50)
            }
        }

        /** The texts of the visible views under [view], in order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    var token = ""

    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("auth_data", Context.MODE_PRIVATE)

    /** Signs in at the server as the app does and stores the token where the app keeps it. */
    fun signIn(email: String = "ivan@example.com", password: String = "secret1") {
        token = api("Login", "email" to email, "password" to password).get("authtoken").asString
        prefs().edit().putString("auth_token", token).commit()
    }

    /** Asks the server as the signed-in user. */
    fun api(name: String, vararg params: Pair<String, Any>): JsonObject {
        val query = (params.toList() + ("authtoken" to token)).joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v.toString(), "UTF-8") }
        return JsonParser.parseString(URL("http://127.0.0.1:$port/JSON/$name?$query").readText()).asJsonObject
    }

    fun shows(activity: MainActivity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /** The visible fragment on top of the activity. */
    fun top(activity: MainActivity): Fragment? = activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** The row of a visible list under [root] that shows [text]. */
    fun row(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is RecyclerView) return (0 until root.childCount).map { root.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(text) } }
        if (root is android.view.ViewGroup) return (0 until root.childCount).firstNotNullOfOrNull { row(root.getChildAt(it), text) }
        return null
    }

    /** The view under [root] that shows exactly [text]. */
    fun labelled(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { labelled(root.getChildAt(it), text) }
        else -> null
    }

    /** Prints what the screen shows, with -Dstart.print=true. */
    fun print(activity: MainActivity, title: String) {
        if (System.getProperty("start.print") == "true")
            println("== $title: ${activity.supportFragmentManager.fragments.map { it.javaClass.simpleName }}\n" + texts(activity.window.decorView).joinToString(" | "))
    }

    /** Runs [job] on MainActivity started with [intent] and destroys it after, even when the job fails. */
    fun withMain(intent: Intent? = null, job: (MainActivity) -> Unit) {
        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        try {
            job(controller.get())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** The stand-in's data list [name], to change it as another client of the server would. */
    fun serverList(name: String): com.google.gson.JsonArray {
        val store = ApiServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        return store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }.invoke(store, name) as com.google.gson.JsonArray
    }

    /** The texts of the dialog on screen, or none. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) } ?: emptyList()

    /** Runs [job] with the stand-in server stopped, then starts it again on the same port. */
    fun withServerDown(job: () -> Unit) {
        stopServer()
        try {
            job()
        } finally {
            ApiServer.start(port)
        }
    }

    /** The user's pull on [swipe]: its spinner and the listener that the screen set. */
    fun pull(swipe: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
        swipe.isRefreshing = true
        (swipe.javaClass.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    fun tab(activity: MainActivity, id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottomTabbar).selectedItemId = id
    }

    /** Opens the "other" tab ("Ещё") and taps its row [rowId]. */
    fun openFromOtherTab(activity: MainActivity, rowId: Int) {
        tab(activity, R.id.other)
        waitFor("the other tab") { top(activity) is app.profile.ProfileFragment }
        top(activity)!!.requireView().findViewById<View>(rowId).performClick()
    }
}
