/*
 * These tests cover three flows: a participant filling in the registration form and then
 * cancelling, a manager declining requests reached through a push intent, and marking a visit
 * without a QR code. requests signs in with the default account and starts MainActivity with an
 * intent whose type, id and eventType extras lead to AccountsFragment, then runs the job on that
 * activity. Every result is confirmed at the server through api. account picks one user's account
 * from an event's AccountsList, and visits reads the check-in count for the event or one section.
 * The ampersand test sets another account back to status 0 at its end.
 */
package com.sylatia.youevents

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The event's requests: the registration form, the organiser's requests and marking visits, each
 * from MainActivity against the stand-in server.
 */
class EventRequestsJobsTest : AppTest() {

    private fun openEvent(activity: MainActivity, name: String) {
        waitFor("the events list") { row(activity.window.decorView, name) != null }
        row(activity.window.decorView, name)!!.performClick()
        // This version of openEvent also waits for the venue text, so the event's details are
        // loaded before the caller taps any button.
        waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Expo Centre") }
    }

    /** The row showing [text] in a list, through the pages of a pager. */
    private fun item(root: View, text: String): View? = row(root, text)?.let { row(it, text) ?: it }

    /** The push of a new request to event 101, as a manager taps it. */
    private fun push(type: String = "OnSignEvent", id: String = "101", eventType: String = "0") =
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("type", type).putExtra("id", id).putExtra("eventType", eventType)

    /** The requests screen as a manager reaches it, by the push of a new request. */
    private fun requests(push: Intent = push(), job: (MainActivity) -> Unit) {
        // The default account signs in before the activity starts, so the push is opened as that
        // account.
        signIn()
        withMain(push) { activity ->
            waitFor("the requests") { top(activity) is accounts.AccountsFragment }
            job(activity)
        }
    }

    /** As waitFor, but fails when the screen never settles (the main looper never runs dry). */
    private fun settle(what: String, done: () -> Boolean) {
        // Unlike a plain wait, this drives the shadow main looper itself: it runs queued tasks
        // until idle, checks done, then sleeps.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            var tasks = 0
            // Any single round over 10,000 tasks means work keeps being posted, so this fails with
            // a "never settles" message instead of spinning until the 15 s deadline. For example,
            // a view reposting itself every frame trips this on its 10,001st task.
            while (!looper.isIdle) if (++tasks > 10_000) throw AssertionError("$what never settles") else looper.runOneTask()
            // The deadline is checked only after each drained round, so one round can run past 15
            // s before the timeout fires.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // The 50 ms pause lets other threads post their results to the looper before the next
            // round.
            Thread.sleep(50)
        }
    }

    /** From the requests: the choice of what to mark, then [pick] there, then a visit of [who] without a QR code. */
    private fun markVisit(activity: MainActivity, pick: (View) -> Unit, who: String) {
        top(activity)!!.requireView().findViewById<View>(R.id.qrButton).performClick()
        // settle is used here so that a choice screen that never stops posting work fails with a
        // clear message.
        settle("the choice") { (top(activity) as? app.sections2.SectionsFragment)?.view?.let { item(it, "Opening keynote") } != null }
        print(activity, "choice")
        pick(top(activity)!!.requireView())
        waitFor("the scanner") { top(activity) is app.events6.ScanQrFragment }
        val noQr = top(activity)!!.requireView().findViewById<View>(R.id.noQrCard)
        // performClick fires the listener even on a hidden view, so this assertion is what proves
        // the card is actually visible.
        assertTrue(noQr.isShown)
        noQr.performClick()
        // The participants list sits in the dialog fragment's own window. It is searched through
        // dialog?.window?.decorView, not the activity's views.
        waitFor("the participants") { activity.supportFragmentManager.fragments.any { it is app.evravia.EvraViaFragment && it.dialog?.window?.decorView?.let { d -> item(d, who) } != null } }
        val list = activity.supportFragmentManager.fragments.first { it is app.evravia.EvraViaFragment } as app.evravia.EvraViaFragment
        item(list.dialog!!.window!!.decorView, who)!!.performClick()
        waitFor("the participant") { activity.supportFragmentManager.fragments.any { it is ui.account.AccountDialogFragment && it.view?.let { v -> texts(v).any { t -> t.contains(who) } } == true } }
        val account = activity.supportFragmentManager.fragments.first { it is ui.account.AccountDialogFragment }
        account.requireView().findViewById<View>(R.id.acceptButton).performClick()
        // The card is removed only when the server answers. !isAdded therefore shows the visit was
        // sent and answered before the caller checks the count.
        waitFor("the participant's card to close") { !account.isAdded } // the server's answer closes it
    }

    private fun account(eventId: Int, userId: Int) =
        api("AccountsList", "eventId" to eventId).getAsJsonArray("accounts").map { it.asJsonObject }.first { it.getAsJsonObject("user").get("id").asInt == userId }

    @Test
    fun theRegistrationFormIsSentWithItsValuesAndTheRequestCancelled() {
        // A participant account that has not yet sent a request for event 101.
        signIn("pavel@example.com", "secret5")
        withMain { activity ->
            openEvent(activity, "Tech Conference 2030")
            top(activity)!!.requireView().findViewById<View>(R.id.subscribeButton).performClick()
            // Waits for the sheet and for its "Company" field row, whose input is filled next.
            waitFor("the form") { top(activity) is registration.EventRegistrationSheet && row(top(activity)!!.requireView(), "Company") != null }
            val form = top(activity)!!.requireView()
            print(activity, "form")
            row(form, "Company")!!.findViewById<EditText>(R.id.inputItemET).setText("Acme")
            form.findViewById<CheckBox>(R.id.confirmTextCheckBox).performClick()
            form.findViewById<View>(R.id.sendButton).performClick()
            // The event's userEventStatus is expected to become 2 after sending and to be 1 again
            // after cancelling.
            waitFor("the request at the server") { api("UserEvent", "eventId" to 101).getAsJsonObject("event").get("userEventStatus").asInt == 2 }
            // The button is looked up once and read repeatedly; its label changes in place, first
            // to the cancel text and then back to the send text.
            val button = top(activity)!!.requireView().findViewById<android.widget.Button>(R.id.subscribeButton)
            waitFor("the cancel button") { button.text.toString() == activity.getString(R.string.cancel_request) }
            button.performClick()
            // The confirmation is the latest dialog; its button is found by the localised "yes"
            // text.
            labelled(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.yes))!!.performClick()
            waitFor("the request again") { button.text.toString() == activity.getString(R.string.send_request) }
            assertEquals(1, api("UserEvent", "eventId" to 101).getAsJsonObject("event").get("userEventStatus").asInt)
        }
        // Reading AccountsList needs the default account again, so it signs in after the activity
        // is done.
        signIn()
        val values = account(101, 5).getAsJsonArray("customFieldValues").map { it.asJsonObject.get("value").asString }
        // The values keep the order of customFieldValues: the typed company first, then the second
        // field's stored value.
        assertEquals(listOf("Acme", "M"), values)
    }

    @Test
    fun aRequestDeclinedFromTheRequestsIsStoredAsDeclined() {
        signIn("elena@example.com", "secret6") // Elena applies from her own phone
        // The application is made through the API as the applicant, not through the screens.
        api("AddEventAccountForm", "eventId" to 101, "customFieldValues[0].customFieldId" to 1, "customFieldValues[0].value" to "Volga Labs")
        signIn() // the organiser gets the push the stand-in sends about it
        // Picks the first notification whose text contains the applicant's surname; first throws
        // if none arrived.
        val sent = api("notifications").getAsJsonArray("notifications").map { it.asJsonObject.getAsJsonObject("data") }.first { it.get("text").asString.contains("Volkova") }
        // The push intent is built from that notification's own data, so the app is opened with
        // the extras the server sent.
        requests(push(sent.get("type").asString, sent.get("id").asString, sent.get("eventType").asString)) { activity ->
            waitFor("the new request") { item(top(activity)!!.requireView(), "Volkova") != null }
            print(activity, "requests")
            item(top(activity)!!.requireView(), "Volkova")!!.performClick()
            waitFor("the request") { top(activity) is app.account.AccountFragment }
            top(activity)!!.requireView().findViewById<View>(R.id.declineButton).performClick()
            waitFor("the decline dialog") { top(activity) is ui.account2.AccountConfirmFragment }
            top(activity)!!.requireView().findViewById<View>(R.id.confirmButton).performClick()
            // Waits until the declined account's status at the server reaches 3.
            waitFor("the decline at the server") { account(101, 6).get("status").asInt == 3 }
        }
        assertEquals("Отклонена", account(101, 6).get("formattedStatus").asString)
    }

    @Test
    fun aDeclineReasonWithAnAmpersandIsStoredWhole() {
        requests { activity ->
            waitFor("the pending request") { item(top(activity)!!.requireView(), "Ivanov") != null }
            item(top(activity)!!.requireView(), "Ivanov")!!.performClick()
            waitFor("the request") { top(activity) is app.account.AccountFragment }
            top(activity)!!.requireView().findViewById<View>(R.id.declineButton).performClick()
            waitFor("the decline dialog") { top(activity) is ui.account2.AccountConfirmFragment }
            // The reason holds an ampersand. In form encoding & separates fields, so the assertion
            // below checks the stored reason is the whole text and not cut short there.
            top(activity)!!.requireView().findViewById<EditText>(R.id.reasonET).setText("No seats & no list")
            top(activity)!!.requireView().findViewById<View>(R.id.confirmButton).performClick()
            waitFor("the decline at the server") { account(101, 3).get("status").asInt == 3 }
        }
        assertEquals("No seats & no list", account(101, 3).get("statusReason").asString)
        api("AccountResolve", "eventId" to 101, "accountId" to 2, "status" to 0) // pending again, as seeded
    }

    private fun visits(sectionId: Int?) =
        api("GetVisitStat", *listOfNotNull("eventId" to 101, sectionId?.let { "sectionId" to it }).toTypedArray()).get("checkIn").asInt

    @Test
    fun aVisitMarkedInASectionReachesTheServer() = requests { activity ->
        markVisit(activity, { item(it, "Opening keynote")!!.performClick() }, "Kuznetsova")
        waitFor("the visit at the server") { visits(1001) == 1 }
    }

    @Test
    fun aVisitMarkedFromTheWholeEventListReachesTheServer() = requests { activity ->
        markVisit(activity, { it.findViewById<View>(R.id.eventCard).performClick() }, "Kuznetsova")
        waitFor("the visit at the server") { visits(null) == 1 }
    }
}
