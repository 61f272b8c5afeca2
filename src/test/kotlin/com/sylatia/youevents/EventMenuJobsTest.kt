/*
 * Exercises a conference event's menu rows and a webinar screen through MainActivity under
 * Robolectric. Each test signs in, then taps rows and waits with waitFor until the expected
 * fragment, text or server state appears. openEvent taps an events-list row by name.
 * openConferenceMenu then waits until the event screen's child fragments hold a
 * WebinarMenuFragment bound to event 101, so the rows it returns act on that event. Dialog
 * fragments are looked up by type among the activity's top-level fragments. Checks read shown
 * texts, the server through api, or intents recorded on the activity's shadow.
 */
package com.sylatia.youevents

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import eventmenu.WebinarMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The rows of an event's menu (on the event's screen) and the webinar screen, from MainActivity
 * with a stored token against the stand-in server.
 */
class EventMenuJobsTest : AppTest() {

    /**
     * Runs before every test, so each MainActivity starts signed in. The webinar test signs in
     * again with another account before it opens the activity.
     */
    @Before
    fun signInFirst() = signIn()

    private fun openEvent(activity: MainActivity, name: String) {
        // The list may not hold the row when the activity starts, so the test waits for it and
        // then looks the row up again to tap it.
        waitFor("the events list") { row(activity.window.decorView, name) != null }
        row(activity.window.decorView, name)!!.performClick()
    }

    /** Opens Tech Conference 2030 and waits until its menu holds the event. */
    private fun openConferenceMenu(activity: MainActivity): View {
        openEvent(activity, "Tech Conference 2030")
        // Checking the event id as well as the type keeps a menu with no event, or another event's
        // menu, from counting; a null event makes the comparison false.
        waitFor("the event's menu") {
            (top(activity) as? app.booking.EventDetailFragment)?.childFragmentManager?.fragments
                ?.any { it is WebinarMenuFragment && it.event?.eventId == 101 } == true
        }
        // The returned view is the event screen, which holds the menu rows such as
        // transferLinearLayout.
        return top(activity)!!.requireView()
    }

    /**
     * Returns the first fragment of type T, or null when none is added; the close-waits depend on
     * that null.
     */
    private inline fun <reified T> dialog(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun theTransferRowShowsTheTransferWithItsMap() {
        withMain { activity ->
            openConferenceMenu(activity).findViewById<View>(R.id.transferLinearLayout).performClick()
            // Only the dialog's texts are searched, so the same sentence elsewhere on screen does
            // not satisfy the wait.
            waitFor("the transfer") {
                dialog<eventmenu.EventTransferMapDialogFragment>(activity)?.view?.let { texts(it) }?.contains("Shuttle from the metro every 15 minutes.") == true
            }
        }
    }

    @Test
    fun theTransfersDriverIsCalledAndMailedFromTheList() {
        // Granting CALL_PHONE beforehand lets the call button start an ACTION_CALL intent; the
        // assertion keeps only that action, so any other intent gives null and fails.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE)
        withMain { activity ->
            openConferenceMenu(activity).findViewById<View>(R.id.transferLinearLayout).performClick()
            // Kept as a lambda so each call finds the Shuttle row in the dialog's current view
            // rather than holding an older one.
            val driver = { dialog<eventmenu.EventTransferMapDialogFragment>(activity)?.view?.let { row(it, "Shuttle") } }
            waitFor("the driver") { driver() != null }
            driver()!!.findViewById<View>(R.id.callButton).performClick()
            // nextStartedActivity consumes the intent it returns, so the call intent is taken here
            // and the mail intent is the next one read.
            assertEquals("tel:+79000000000", shadowOf(activity).nextStartedActivity.takeIf { it.action == Intent.ACTION_CALL }?.dataString)
            driver()!!.findViewById<View>(R.id.messageButton).performClick()
            // The mail button starts a chooser, and the mailto address is on the intent it wraps
            // under EXTRA_INTENT.
            assertEquals("mailto:driver@example.com", shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.dataString)
        }
    }

    @Test
    fun aReviewFromTheReviewRowIsStoredAtTheServer() {
        withMain { activity ->
            openConferenceMenu(activity).findViewById<View>(R.id.reviewLinearLayout).performClick()
            waitFor("the review dialog") { dialog<eventmenu.PostReviewDialogFragment>(activity)?.view != null }
            val review = dialog<eventmenu.PostReviewDialogFragment>(activity)!!.requireView()
            review.findViewById<EditText>(R.id.reviewET).setText("Great talks, long queues")
            review.findViewById<View>(R.id.sendButton).performClick()
            waitFor("the review at the server") {
                // The review counts as stored once event 101's reviews at the server hold the
                // typed text.
                api("UserEvent", "eventId" to 101).getAsJsonObject("event").getAsJsonArray("reviews")
                    ?.any { it.asJsonObject.get("review").asString == "Great talks, long queues" } == true
            }
            // The dialog is expected to leave the fragment manager only after the send, so dialog
            // returns null.
            waitFor("the dialog to close") { dialog<eventmenu.PostReviewDialogFragment>(activity) == null }
        }
    }

    @Test
    fun theExcursionsRowListsTheExcursions() {
        withMain { activity ->
            openConferenceMenu(activity).findViewById<View>(R.id.excursionLinearLayout).performClick()
            waitFor("the excursions") { top(activity) is app.events2.ExcursionsFragment && row(top(activity)!!.requireView(), "City excursion") != null }
            print(activity, "excursions")
        }
    }

    @Test
    fun thePollsAndNewsRowsShowTheEventsOwn() {
        withMain { activity ->
            openConferenceMenu(activity).findViewById<View>(R.id.pollsLinearLayout).performClick()
            waitFor("the event's polls") { top(activity) is app.poll.PollsFragment && row(top(activity)!!.requireView(), "Pick the next topic") != null }
            print(activity, "polls")
            // Popping the back stack returns to the event screen, whose news row is tapped next.
            activity.supportFragmentManager.popBackStack()
            waitFor("the event again") { top(activity) is app.booking.EventDetailFragment }
            top(activity)!!.requireView().findViewById<View>(R.id.newsLinearLayout).performClick()
            waitFor("the event's news") { top(activity) is app.news.NewsFragment && row(top(activity)!!.requireView(), "Keynote speaker announced") != null }
            print(activity, "news")
            // The event's news must not include items that are not the event's own, such as the
            // app-version notice.
            assertFalse(texts(top(activity)!!.requireView()).any { it.contains("New app version") })
        }
    }

    @Test
    fun aWebinarOpensAsAWebinarAndItsBroadcastButtonOpensTheBroadcast() {
        // This account's list holds the webinar, which opens as a WebinarFragment rather than the
        // usual event screen.
        signIn("maria@example.com", "secret4")
        withMain { activity ->
            openEvent(activity, "UX Live Webinar")
            waitFor("the webinar") { top(activity) is app.webinar.WebinarFragment && shows(activity, "A live webinar on usability testing.") }
            print(activity, "webinar")
            activity.findViewById<View>(R.id.liveBtn).performClick()
            // The broadcast button must start a single VIEW intent for the broadcast's address.
            val opened: Intent? = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened?.action)
            assertEquals("https://video.example/ux?room=4", opened?.dataString)
        }
    }

    @Test
    fun aSponsorsPageOpensInTheAppAndAPageOfAnotherSiteInTheBrowser() {
        withMain { activity ->
            openConferenceMenu(activity).findViewById<View>(R.id.partnersLinearLayout).performClick()
            // Waits until the partners' WebView has loaded a page, since the next checks read that
            // URL.
            waitFor("the partners' page") { dialog<app.partners.PartnersFragment>(activity)?.view?.findViewById<WebView>(R.id.partnersWebView)?.let { shadowOf(it).lastLoadedUrl } != null }
            // The partners' page calls the bridge when a sponsor is tapped (the tests run no scripts).
            val partners = dialog<app.partners.PartnersFragment>(activity)!!.requireView().findViewById<WebView>(R.id.partnersWebView)
            // The client keeps the page it loaded inside the WebView (false) but hands another
            // site's link to an outside activity (true).
            assertFalse(shadowOf(partners).webViewClient.shouldOverrideUrlLoading(partners, shadowOf(partners).lastLoadedUrl))
            assertTrue(shadowOf(partners).webViewClient.shouldOverrideUrlLoading(partners, "https://sponsor.example.org/list"))
            assertEquals("https://sponsor.example.org/list", shadowOf(activity).nextStartedActivity?.dataString)
            (shadowOf(partners).getJavascriptInterface("MobileAppFunction") as app.core.JsBridge).openSponsor("/Main/EventInvite?id=101&type=partner")
            // The bridge call should open a PartnerFragment dialog, whose own WebView must follow
            // the same rule for its own page and for another site.
            waitFor("the sponsor's page") { dialog<app.partner.PartnerFragment>(activity)?.view != null }
            val page = dialog<app.partner.PartnerFragment>(activity)!!.requireView().findViewById<WebView>(R.id.partnerWebView)
            val client = shadowOf(page).webViewClient
            assertFalse(client.shouldOverrideUrlLoading(page, shadowOf(page).lastLoadedUrl))
            assertTrue(client.shouldOverrideUrlLoading(page, "https://sponsor.example.org/"))
            assertEquals("https://sponsor.example.org/", shadowOf(activity).nextStartedActivity?.dataString)
        }
    }
}
