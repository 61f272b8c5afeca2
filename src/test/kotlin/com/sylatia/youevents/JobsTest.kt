/*
 * Drives MainActivity through everyday user tasks and checks each outcome on the screen and, where
 * something is saved, by querying the server through api. Before each test, signIn runs. The test
 * then opens the activity with withMain and steps from screen to screen. Each step first waits on
 * a condition that names the fragment expected on top and a text it must show, and only then
 * clicks. A test that adds to the server's shared news list removes the item again, because the
 * other tests expect the seed unchanged. The poll test hands withMain a push-style Intent instead
 * of the default launch.
 */
package com.sylatia.youevents

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs users do in the app, each through its own screens: MainActivity with a stored token,
 * against the stand-in server (as in StartTest).
 */
class JobsTest : AppTest() {

    /**
     * Runs before every test, so no test ever starts on the sign-in screen.
     */
    @Before
    fun signInFirst() = signIn()

    @Test
    fun aMessageTypedInAnOpenChatIsSentToTheServer() {
        withMain { activity ->
            tab(activity, R.id.chats)
            // The row is looked up again after the wait because the check inside waitFor keeps
            // nothing it found.
            waitFor("the chat list") { row(activity.window.decorView, "Tech Conference 2030") != null }
            row(activity.window.decorView, "Tech Conference 2030")!!.performClick()
            // Requires a ChatFragment on top and a row found inside its messagesRV, so the message
            // is typed only once the chat has shown its messages.
            waitFor("the chat and its messages") { top(activity) is chat.ChatFragment && top(activity)!!.view?.findViewById<View>(R.id.messagesRV)?.let { row(it, "") } != null }
            val chatView = top(activity)!!.requireView()
            chatView.findViewById<EditText>(R.id.messageET).setText("See you at the keynote")
            chatView.findViewById<ImageButton>(R.id.sendMessageButton).performClick()
            // Confirms the send at the server: ChatMessages for chat 502 must hold a message with
            // exactly the typed text. This assumes the "Tech Conference 2030" row opens chat 502.
            waitFor("the message at the server") {
                api("ChatMessages", "chatId" to 502).getAsJsonArray("messages").any { it.asJsonObject.get("text")?.asString == "See you at the keynote" }
            }
            // Checked after the server wait, so the sent message must also appear in the open
            // chat.
            assertTrue(shows(activity, "See you at the keynote"))
        }
    }

    @Test
    fun anEventFromTheListOpensWithItsProgram() {
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Tech Conference 2030") != null }
            row(activity.window.decorView, "Tech Conference 2030")!!.performClick()
            // The fragment type alone can match before the details load; the venue text proves the
            // event's data arrived.
            waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Expo Centre") }
            print(activity, "event")
            // The program card opens the event's ProgramFragment, recognised below by the seeded
            // "Opening keynote" row.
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
            // Matching a sentence of the body, not the title, shows the item's full text was
            // loaded.
            waitFor("the news item") { top(activity) is app.news2.NewsDetailFragment && shows(activity, "From the metro to the Expo Centre.") }
            print(activity, "news")
        }
    }

    @Test
    fun pullingTheNewsShowsANewItemAndStops() {
        withMain { activity ->
            tab(activity, R.id.news)
            waitFor("the news list") { row(activity.window.decorView, "Shuttle schedule") != null }
            // The new item is a deep copy of the seed item at index 3, so that item stays
            // unchanged. It gets id 5, a new title and a publish time. With four seed items it
            // lands at index 4, which the removal below relies on.
            serverList("news").add(serverList("news")[3].asJsonObject.deepCopy().apply { addProperty("id", 5); addProperty("title", "Doors open at nine"); addProperty("published", "2030-06-01T09:00:00") })
            val swipe = top(activity)!!.requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
            pull(swipe)
            // Both parts are needed: the new row proves the refresh fetched again, and
            // isRefreshing false proves the spinner was stopped afterwards.
            waitFor("the new item, the spinner stopped") { row(activity.window.decorView, "Doors open at nine") != null && !swipe.isRefreshing }
            serverList("news").remove(4) // the other tests read the seed's news
        }
    }

    @Test
    fun aProfileEditIsSavedAtTheServer() {
        withMain { activity ->
            openFromOtherTab(activity, R.id.my_profile_layout)
            // "Engineer" is the seeded post, so its presence shows the profile came from the
            // server.
            waitFor("the profile") { top(activity) is app.account2.ProfileFragment && shows(activity, "Engineer") }
            print(activity, "profile")
            top(activity)!!.requireView().findViewById<View>(R.id.profileEditButton).performClick()
            // Waiting until postET holds the seeded post means the editor has filled its fields.
            // Typing before that could be overwritten by the editor's own fill.
            waitFor("the profile editor") { (top(activity) as? app.profile2.ProfileEditFragment)?.view?.findViewById<EditText>(R.id.postET)?.text?.toString() == "Engineer" }
            print(activity, "editor")
            val editor = top(activity)!!.requireView()
            editor.findViewById<EditText>(R.id.postET).setText("Lead engineer")
            editor.findViewById<View>(R.id.saveButton).performClick()
            // The save is judged only by the post field GetProfile returns.
            waitFor("the change at the server") { api("GetProfile").getAsJsonObject("user").get("post")?.asString == "Lead engineer" }
            print(activity, "saved")
        }
    }

    @Test
    fun thePromoCodesWhileTheServerIsUnreachableShowTheErrorInsteadOfLoading() {
        withMain { activity ->
            waitFor("the events list") { top(activity)?.view?.findViewById<View>(R.id.enterCodeButton)?.isShown == true }
            // Only the click runs with the server down, so the events list above has already
            // loaded normally.
            withServerDown {
                top(activity)!!.requireView().findViewById<View>(R.id.enterCodeButton).performClick()
                waitFor("the error") { dialogTexts().contains("Error getting promocodes") }
            }
        }
    }

    @Test
    fun signingUpForASectionFromTheProgramIsStoredAtTheServer() {
        // Ensures section 1002 starts without membership; otherwise the final wait would pass
        // without the sign-up click.
        assertFalse(api("EventSection", "id" to 1002).getAsJsonObject("section").get("isMember").asBoolean)
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Tech Conference 2030") != null }
            row(activity.window.decorView, "Tech Conference 2030")!!.performClick()
            waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Expo Centre") }
            top(activity)!!.requireView().findViewById<View>(R.id.programmCardView).performClick()
            waitFor("the program") { row(activity.window.decorView, "Cloud platforms in practice") != null }
            row(activity.window.decorView, "Cloud platforms in practice")!!.performClick()
            // The button's label as the app shows it, used to find that button inside the
            // section's row.
            val signUp = "Записаться на секцию"
            // Waits until the section's row on the top screen contains a view with the sign-up
            // label. The next line finds it again and clicks it.
            waitFor("the section") { top(activity)?.view?.let { v -> row(v, "Cloud platforms in practice")?.let { labelled(it, signUp) } } != null }
            row(top(activity)!!.requireView(), "Cloud platforms in practice")!!.let { labelled(it, signUp) }!!.performClick()
            // isMember turning true at the server is the only proof of the sign-up.
            waitFor("the sign-up at the server") { api("EventSection", "id" to 1002).getAsJsonObject("section").get("isMember").asBoolean }
            print(activity, "signed up")
        }
    }

    @Test
    fun registrationOutsideTheAppShowsTheOrganisersTextWithItsLink() {
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Design Webinar") != null }
            row(activity.window.decorView, "Design Webinar")!!.performClick()
            waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Design Webinar") }
            val subscribe = top(activity)!!.requireView().findViewById<TextView>(R.id.subscribeButton)
            // This event's subscribe button carries the R.string.registration text, the case the
            // test covers: registration outside the app.
            waitFor("the register button") { subscribe.isShown && subscribe.text == activity.getString(R.string.registration) }
            subscribe.performClick()
            // The organiser's text opens as ExternalRegFragment among the activity's fragments.
            // The test waits until it has a view before reading it.
            waitFor("the organiser's text") { activity.supportFragmentManager.fragments.any { it is externalreg.ExternalRegFragment && it.view != null } }
            val dialog = activity.supportFragmentManager.fragments.first { it is externalreg.ExternalRegFragment } as externalreg.ExternalRegFragment
            val text = dialog.requireView().findViewById<TextView>(R.id.externalRegTV)
            assertTrue(text.text.startsWith("Registration runs on the organiser's site"))
            (text.text as android.text.Spanned).getSpans(0, text.length(), android.text.style.URLSpan::class.java).single().onClick(text)
            // The recorded Intent's data must be the organiser's link from the text.
            assertEquals("https://designweb.example/register", shadowOf(activity).nextStartedActivity.dataString)
            dialog.requireView().findViewById<View>(R.id.closeButton).performClick()
            // Closing is confirmed by the dialog no longer being added, not by a view check.
            waitFor("the text to close") { !dialog.isAdded }
        }
    }

    @Test
    fun aPollPushOpensThePollAboveItsEventsPolls() {
        // Extras shaped like a NewPoll push: event 101 of event type 0, poll 2.
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("type", "NewPoll").putExtra("id", "101").putExtra("eventType", "0").putExtra("pollId", "2")
        withMain(push) { activity ->
            waitFor("the poll") { top(activity) is app.poll.PollDetailFragment && texts(top(activity)!!.requireView()).any { it.contains("Pick the next topic") } }
            // The poll list must sit beneath the detail, so Back leads to the event's polls.
            assertTrue(activity.supportFragmentManager.fragments.any { it is app.poll.PollsFragment })
            print(activity, "poll")
        }
    }
}
