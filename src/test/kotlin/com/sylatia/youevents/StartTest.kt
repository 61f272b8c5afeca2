package com.sylatia.youevents

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import stubserver.ApiServer
import java.net.URL

/**
 * The start as users make it: MainActivity under Robolectric, MainApplication as the application,
 * against the stand-in server. Run with -Dstart.print=true to print what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        private var port = 0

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

    private fun top(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    private fun show(activity: MainActivity, title: String) {
        if (System.getProperty("start.print") == "true")
            println("== $title: ${top(activity)?.javaClass?.simpleName}\n" + texts(activity.window.decorView).joinToString(" | "))
    }

    /** The push service's app as a device with the services set up has it (the build has no google-services file). */
    @Before
    fun pushServices() {
        val context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).isEmpty())
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("youevents-test").setApiKey("test").build())
    }

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("auth_data", Context.MODE_PRIVATE)

    @Test
    fun withoutTokenTheWelcomeScreenShowsAndSigningInOpensTheTabs() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        waitFor("the welcome screen") { top(activity) is ui.welcome.WelcomeFragment }
        show(activity, "welcome")

        signInOnScreen(activity, "secret1")
        waitFor("the token") { prefs().getString("auth_token", null) != null }
        // The sign-in restarts the activity with its intent: the restarted one opens the tabs.
        val restart = shadowOf(activity).nextStartedActivity
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        val signedIn = Robolectric.buildActivity(MainActivity::class.java, restart).setup()
        waitFor("the events tab") { top(signedIn.get()) is events.EventsTabFragment }
        show(signedIn.get(), "signed in")
        signedIn.pause().stop().destroy()
    }

    /** From the welcome screen, signs in on the sign-in screen's e-mail tab with [password]. */
    private fun signInOnScreen(activity: MainActivity, password: String) {
        activity.findViewById<Button>(R.id.signInButton).performClick()
        waitFor("the sign-in screen") { top(activity) is auth.LoginFragment }
        val login = top(activity)!!.requireView()
        login.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        login.findViewById<EditText>(R.id.emailET).setText("ivan@example.com")
        login.findViewById<EditText>(R.id.passwordET).setText(password)
        show(activity, "sign-in")
        login.findViewById<Button>(R.id.signInButton).performClick()
    }

    @Test
    fun aWrongPasswordKeepsTheSignInScreenAndSaysWhy() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        waitFor("the welcome screen") { top(activity) is ui.welcome.WelcomeFragment }
        signInOnScreen(activity, "wrong")
        waitFor("the server's refusal") {
            val dialog = ShadowDialog.getLatestDialog()
            (texts(activity.window.decorView) + (dialog?.window?.decorView?.let { texts(it) } ?: emptyList()))
                .any { it.contains("Неверный логин или пароль") }
        }
        assertNull(prefs().getString("auth_token", null))
        assertTrue(top(activity) is auth.LoginFragment)
        controller.pause().stop().destroy()
    }

    /** Signs in at the server as the app does and stores the token where the app keeps it. */
    private fun signIn() {
        val body = URL("http://127.0.0.1:$port/JSON/Login?email=ivan@example.com&password=secret1").readText()
        val token = JsonParser.parseString(body).asJsonObject.get("authtoken").asString
        prefs().edit().putString("auth_token", token).commit()
    }

    @Test
    fun withATokenTheTabsShowTheServersEventsAndEachTabOpens() {
        signIn()

        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomTabbar)
        assertEquals(View.VISIBLE, tabs.visibility)
        waitFor("the server's events") {
            texts(activity.window.decorView).any { it.contains("Tech Conference 2030") }
        }
        show(activity, "events")

        for (tab in listOf(R.id.chats, R.id.diary, R.id.news, R.id.other, R.id.events)) {
            tabs.selectedItemId = tab
            waitFor("tab ${activity.resources.getResourceEntryName(tab)}") { top(activity) != null }
            show(activity, activity.resources.getResourceEntryName(tab))
        }
        controller.pause().stop().resume()
        controller.recreate()
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.bottomTabbar).visibility)
        controller.pause().stop().destroy()
    }

    @Test
    fun aDeepLinkOpensTheEventAndAPushOpensItsScreen() {
        signIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/Main/EventInvite?type=event&id=101"))
        val linkedController = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val linked = linkedController.get()
        waitFor("the event") { linked.supportFragmentManager.findFragmentByTag("pushFragment") is app.booking.EventDetailFragment }
        waitFor("the event's name") { texts(linked.supportFragmentManager.findFragmentByTag("pushFragment")!!.requireView()).any { it.contains("Tech Conference 2030") } }
        show(linked, "deep link")
        linkedController.pause().stop().destroy()

        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("type", "NewNews").putExtra("id", "1")
        val pushedController = Robolectric.buildActivity(MainActivity::class.java, push).setup()
        val pushed = pushedController.get()
        waitFor("the news item") { top(pushed) is app.news2.NewsDetailFragment }
        waitFor("the news text") { texts(pushed.window.decorView).any { it.contains("Registration is open") } }
        show(pushed, "push")
        pushedController.pause().stop().destroy()
    }
}
