package com.sylatia.youevents

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.ApiServer
import java.net.URL
import java.net.URLEncoder

/**
 * Jobs users do in the app, each through its own screens: MainActivity with a stored token,
 * against the stand-in server (as in StartTest).
 */
@RunWith(RobolectricTestRunner::class)
class JobsTest {

    companion object {
        private var port = 0

        @BeforeClass @JvmStatic
        fun startServer() {
            port = ApiServer.start(0)
            System.setProperty("youevents.server", "http://127.0.0.1:$port")
        }

        @AfterClass @JvmStatic
        fun stopServer() = ApiServer.stop()
    }

    private var token = ""

    @Before
    fun signIn() {
        val context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).isEmpty())
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("youevents-test").setApiKey("test").build())
        token = api("Login", "email" to "ivan@example.com", "password" to "secret1").get("authtoken").asString
        context.getSharedPreferences("auth_data", Context.MODE_PRIVATE).edit().putString("auth_token", token).commit()
    }

    /** Asks the server as the signed-in user. */
    private fun api(name: String, vararg params: Pair<String, Any>): JsonObject {
        val query = (params.toList() + ("authtoken" to token)).joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v.toString(), "UTF-8") }
        return JsonParser.parseString(URL("http://127.0.0.1:$port/JSON/$name?$query").readText()).asJsonObject
    }

    /** Idles the main looper until [done] holds, letting the HTTP threads answer meanwhile. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(activity: MainActivity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /** The visible fragment on top, of the activity or nested in it. */
    private fun top(activity: MainActivity): Fragment? = activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** The row of a visible list under [root] that shows [text]. */
    private fun row(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is RecyclerView) return (0 until root.childCount).map { root.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(text) } }
        if (root is android.view.ViewGroup) return (0 until root.childCount).firstNotNullOfOrNull { row(root.getChildAt(it), text) }
        return null
    }

    /** The view under [root] that shows exactly [text]. */
    private fun labelled(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { labelled(root.getChildAt(it), text) }
        else -> null
    }

    /** Prints what the screen shows, with -Dstart.print=true. */
    private fun print(activity: MainActivity, title: String) {
        if (System.getProperty("start.print") == "true")
            println("== $title: ${activity.supportFragmentManager.fragments.map { it.javaClass.simpleName }}\n" + texts(activity.window.decorView).joinToString(" | "))
    }

    /** Runs [job] on a started MainActivity and destroys it after, even when the job fails. */
    private fun withMain(job: (MainActivity) -> Unit) {
        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            job(controller.get())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    private fun tab(activity: MainActivity, id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottomTabbar).selectedItemId = id
    }

    @Test
    fun aMessageTypedInAnOpenChatIsSentToTheServer() {
        withMain { activity ->
            tab(activity, R.id.chats)
            waitFor("the chat list") { row(activity.window.decorView, "Tech Conference 2030") != null }
            row(activity.window.decorView, "Tech Conference 2030")!!.performClick()
            waitFor("the chat") { top(activity) is chat.ChatFragment }
            val chatView = top(activity)!!.requireView()
            chatView.findViewById<EditText>(R.id.messageET).setText("See you at the keynote")
            chatView.findViewById<ImageButton>(R.id.sendMessageButton).performClick()
            waitFor("the message at the server") {
                api("ChatMessages", "chatId" to 502).getAsJsonArray("messages").any { it.asJsonObject.get("text")?.asString == "See you at the keynote" }
            }
            assertTrue(shows(activity, "See you at the keynote"))
        }
    }

    @Test
    fun anEventFromTheListOpensWithItsProgram() {
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Tech Conference 2030") != null }
            row(activity.window.decorView, "Tech Conference 2030")!!.performClick()
            waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Expo Centre") }
            print(activity, "event")
            top(activity)!!.requireView().findViewById<View>(R.id.programmCardView).performClick()
            waitFor("the program") { top(activity) is app.schedule.ProgramFragment && row(top(activity)!!.requireView(), "Opening keynote") != null }
            print(activity, "program")
        }
    }

    @Test
    fun aNewsItemFromTheNewsTabOpensWithItsText() {
        withMain { activity ->
            tab(activity, R.id.news)
            waitFor("the news list") { row(activity.window.decorView, "Shuttle schedule") != null }
            row(activity.window.decorView, "Shuttle schedule")!!.performClick()
            waitFor("the news item") { top(activity) is app.news2.NewsDetailFragment && shows(activity, "From the metro to the Expo Centre.") }
            print(activity, "news")
        }
    }

    @Test
    fun aProfileEditIsSavedAtTheServer() {
        withMain { activity ->
            tab(activity, R.id.other)
            waitFor("the other tab") { top(activity) is app.profile.ProfileFragment }
            top(activity)!!.requireView().findViewById<View>(R.id.my_profile_layout).performClick()
            waitFor("the profile") { top(activity) is app.account2.ProfileFragment && shows(activity, "Engineer") }
            print(activity, "profile")
            top(activity)!!.requireView().findViewById<View>(R.id.profileEditButton).performClick()
            waitFor("the profile editor") { (top(activity) as? app.profile2.ProfileEditFragment)?.view?.findViewById<EditText>(R.id.postET)?.text?.toString() == "Engineer" }
            print(activity, "editor")
            val editor = top(activity)!!.requireView()
            editor.findViewById<EditText>(R.id.postET).setText("Lead engineer")
            editor.findViewById<View>(R.id.saveButton).performClick()
            waitFor("the change at the server") { api("GetProfile").getAsJsonObject("user").get("post")?.asString == "Lead engineer" }
            print(activity, "saved")
        }
    }

    @Test
    fun signingUpForASectionFromTheProgramIsStoredAtTheServer() {
        assertFalse(api("EventSection", "id" to 1002).getAsJsonObject("section").get("isMember").asBoolean)
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Tech Conference 2030") != null }
            row(activity.window.decorView, "Tech Conference 2030")!!.performClick()
            waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Expo Centre") }
            top(activity)!!.requireView().findViewById<View>(R.id.programmCardView).performClick()
            waitFor("the program") { row(activity.window.decorView, "Cloud platforms in practice") != null }
            row(activity.window.decorView, "Cloud platforms in practice")!!.performClick()
            val signUp = "Записаться на секцию"
            waitFor("the section") { top(activity)?.view?.let { v -> row(v, "Cloud platforms in practice")?.let { labelled(it, signUp) } } != null }
            row(top(activity)!!.requireView(), "Cloud platforms in practice")!!.let { labelled(it, signUp) }!!.performClick()
            waitFor("the sign-up at the server") { api("EventSection", "id" to 1002).getAsJsonObject("section").get("isMember").asBoolean }
            print(activity, "signed up")
        }
    }

    private fun myEventIds() = api("UserEvents").getAsJsonArray("events").map { it.asJsonObject.get("id").asInt }

    @Test
    fun registeringForAnEventFromItsScreenIsStoredAtTheServer() {
        assertFalse(102 in myEventIds())
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Design Webinar") != null }
            row(activity.window.decorView, "Design Webinar")!!.performClick()
            waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Design Webinar") }
            val subscribe = top(activity)!!.requireView().findViewById<View>(R.id.subscribeButton)
            waitFor("the register button") { subscribe.isShown && subscribe.hasOnClickListeners() }
            print(activity, "webinar")
            subscribe.performClick()
            waitFor("the registration at the server") { 102 in myEventIds() }
            waitFor("the button to change") { (subscribe as TextView).text.toString() != activity.getString(R.string.registration) }
            print(activity, "registered")
        }
    }

    @Test
    fun aPollPushOpensThePollAboveItsEventsPolls() {
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("type", "NewPoll").putExtra("id", "101").putExtra("eventType", "0").putExtra("pollId", "2")
        val controller = Robolectric.buildActivity(MainActivity::class.java, push).setup()
        try {
            val activity = controller.get()
            waitFor("the poll") { top(activity) is app.poll.PollDetailFragment && texts(top(activity)!!.requireView()).any { it.contains("Pick the next topic") } }
            assertTrue(activity.supportFragmentManager.fragments.any { it is app.poll.PollsFragment })
            print(activity, "poll")
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
