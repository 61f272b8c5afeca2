/*
 * Starts MainActivity through Robolectric controllers to test the start: the welcome screen and
 * sign-in without a token, a refused password, the tabs with a token, and the routing of deep
 * links and push intents. Each test builds its own controller and takes it through pause, stop and
 * destroy at the end, so no activity carries over to the next. signInOnScreen fills the sign-in
 * form from the welcome screen, and show prints only when the start.print property is true.
 */
package com.sylatia.youevents

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment

/**
 * The start as users make it: MainActivity under Robolectric, MainApplication as the application,
 * against the stand-in server. Run with -Dstart.print=true to print what each screen shows.
 */
class StartTest : AppTest() {

    private fun show(activity: MainActivity, title: String) {
        if (System.getProperty("start.print") == "true")
            // Prints the top fragment's class name, or null, then every text on screen joined by "
            // | ".
            println("== $title: ${top(activity)?.javaClass?.simpleName}\n" + texts(activity.window.decorView).joinToString(" | "))
    }

    @Test
    fun withoutTokenTheWelcomeScreenShowsAndSigningInOpensTheTabs() {
        // No signIn here, so no token is stored and the start must show the welcome screen.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        waitFor("the welcome screen") { top(activity) is ui.welcome.WelcomeFragment }
        show(activity, "welcome")

        signInOnScreen(activity, "secret1")
        // Waiting on the stored auth_token makes sure the server accepted the password before the
        // restart intent is read.
        waitFor("the token") { prefs().getString("auth_token", null) != null }
        // The sign-in restarts the activity with its intent: the restarted one opens the tabs.
        val restart = shadowOf(activity).nextStartedActivity
        assertTrue(activity.isFinishing)
        // The old activity is torn down before the restarted one is built, as the system would.
        controller.pause().stop().destroy()
        // Built from the intent the old activity started, so it gets the same extras and finds the
        // stored token.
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
        // Tab index 1 is the e-mail tab; getTabAt is zero-based and !! fails the test if the
        // layout has fewer tabs.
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
        // The refusal may show in the screen's layout or in a dialog; getLatestDialog is null when
        // no dialog was shown, so both places are searched.
        waitFor("the server's refusal") {
            val dialog = ShadowDialog.getLatestDialog()
            (texts(activity.window.decorView) + (dialog?.window?.decorView?.let { texts(it) } ?: emptyList()))
                .any { it.contains("Неверный логин или пароль") }
        }
        // A refused sign-in must store no token and leave LoginFragment on top.
        assertNull(prefs().getString("auth_token", null))
        assertTrue(top(activity) is auth.LoginFragment)
        controller.pause().stop().destroy()
    }

    @Test
    fun withATokenTheTabsShowTheServersEventsAndEachTabOpens() {
        signIn()

        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomTabbar)
        // With a token the bottom bar shows right after setup.
        assertEquals(View.VISIBLE, tabs.visibility)
        waitFor("the server's events") {
            texts(activity.window.decorView).any { it.contains("Tech Conference 2030") }
        }
        show(activity, "events")

        // Events comes last, so the loop ends on the tab it started on.
        for (tab in listOf(R.id.chats, R.id.diary, R.id.news, R.id.other, R.id.events)) {
            tabs.selectedItemId = tab
            // Only asks that some fragment is on top after each switch.
            waitFor("tab ${activity.resources.getResourceEntryName(tab)}") { top(activity) != null }
            show(activity, activity.resources.getResourceEntryName(tab))
        }
        // Stops and resumes, then recreates as on a configuration change; the bar must still show
        // on the new activity, which controller.get() now returns.
        controller.pause().stop().resume()
        controller.recreate()
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.bottomTabbar).visibility)
        controller.pause().stop().destroy()
    }

    @Test
    fun aDeepLinkOpensTheEventAndAPushOpensItsScreen() {
        signIn()
        // An https link with type=event and id=101, the route this test expects to open the event.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/Main/EventInvite?type=event&id=101"))
        val linkedController = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val linked = linkedController.get()
        // The linked screen is the fragment tagged pushFragment, not checked through top.
        waitFor("the event") { linked.supportFragmentManager.findFragmentByTag("pushFragment") is app.booking.EventDetailFragment }
        waitFor("the event's name") { texts(linked.supportFragmentManager.findFragmentByTag("pushFragment")!!.requireView()).any { it.contains("Tech Conference 2030") } }
        show(linked, "deep link")
        linkedController.pause().stop().destroy()

        // A push intent for news item 1, with its fields as string extras.
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("type", "NewNews").putExtra("id", "1")
        val pushedController = Robolectric.buildActivity(MainActivity::class.java, push).setup()
        val pushed = pushedController.get()
        waitFor("the news item") { top(pushed) is app.news2.NewsDetailFragment }
        waitFor("the news text") { texts(pushed.window.decorView).any { it.contains("Registration is open") } }
        show(pushed, "push")
        pushedController.pause().stop().destroy()
    }

    @Test
    fun aDeepLinkWithAnIdThatIsNoNumberLeavesTheEventsTab() {
        signIn()
        // 101abc can't be read as a number, so no event opens: the events tab stays and no
        // pushFragment is added.
        withMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/Main/EventInvite?type=event&id=101abc"))) { activity ->
            waitFor("the events tab") { top(activity) is events.EventsTabFragment }
            assertNull(activity.supportFragmentManager.findFragmentByTag("pushFragment"))
        }
    }
}
