/*
 * Exercises the events list, its filter, pull-to-refresh, the event program and its filter, the
 * participant and speaker lists, and person cards, all through MainActivity's views against the
 * test server. Before each test the default user signs in, so every activity opens signed in. Most
 * tests reach a screen through openEvent, which waits for the list row and then the event detail.
 * openPeople and openProgramFilter build on it. Some tests change the server's data directly,
 * through api or serverList, and then check that the screen picks up the change only once it
 * reloads.
 */
package com.sylatia.youevents

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The events list filter, the program filter, speakers and person cards, each through MainActivity
 * against the stand-in server.
 */
class EventListJobsTest : AppTest() {

    /**
     * aMeetingRequestIsAnsweredWithTheSuccessText signs in again later, replacing this token for
     * both the app and api.
     */
    @Before
    fun signInFirst() = signIn()

    private fun openEvent(activity: MainActivity) {
        waitFor("the events list") { row(activity.window.decorView, "Tech Conference 2030") != null }
        row(activity.window.decorView, "Tech Conference 2030")!!.performClick()
        // The event counts as open only once the detail fragment is on top and its venue text is
        // shown; the fragment type alone may appear before the data arrives.
        waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Expo Centre") }
    }

    /** Opens the event menu's row [item] (speakers or participants) and waits for [surname] in [list]. */
    private fun openPeople(activity: MainActivity, item: Int, list: Int, surname: String) {
        openEvent(activity)
        top(activity)!!.requireView().findViewById<View>(R.id.menuButton).performClick()
        // The menu rows exist only after the menu has opened, so the test waits for the row [item]
        // to be findable before clicking it.
        waitFor("the event menu") { top(activity)?.view?.findViewById<View>(item) != null }
        top(activity)!!.requireView().findViewById<View>(item).performClick()
        waitFor("the people") { top(activity) is lormevik.PersonTabsFragment && people(activity, list, surname) != null }
    }

    /**
     * This returns null until the list is laid out and a bound row shows [surname]. Callers
     * therefore use it both as a wait condition and to check that someone is absent.
     */
    private fun people(activity: MainActivity, list: Int, surname: String): View? =
        top(activity)?.view?.findViewById<View>(list)?.let { row(it, surname) }

    /** The page of the person card pager on top that shows [surname]. */
    private fun card(activity: MainActivity, surname: String): Fragment? =
        top(activity)?.childFragmentManager?.fragments?.firstOrNull { it is app.personinfo.PersonInfoFragment && it.view?.let { v -> texts(v).any { t -> t.contains(surname) } } == true }

    @Test
    fun theEventsFilterAppliedReloadsTheListAndCloses() {
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Tech Conference 2030") != null }
            // The filter is opened by running the toolbar menu action directly instead of clicking
            // a menu view.
            activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_search_filter, 0)
            waitFor("the filter") { top(activity) is app.filter.FilterFragment2 && labelled(activity.window.decorView, "Studio A") != null }
            labelled(activity.window.decorView, "Studio A")!!.performClick()
            top(activity)!!.requireView().findViewById<View>(R.id.applyBtn).performClick()
            // The list counts as reloaded once Design Webinar shows. The check that follows then
            // expects Tech Conference 2030 to be gone.
            waitFor("the filtered list") { top(activity) is events.EventsTabFragment && row(activity.window.decorView, "Design Webinar") != null }
            print(activity, "filtered")
            assertFalse(shows(activity, "Tech Conference 2030"))
        }
    }

    @Test
    fun pullingTheEventsDownReloadsThemAndStops() {
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Tech Conference 2030") != null }
            // This is a lambda, so each call looks up the child fragment with section_number 1
            // again and reads its current view after the reload.
            val mine = { top(activity)!!.childFragmentManager.fragments.first { it.arguments?.getInt("section_number") == 1 }.requireView() }
            assertFalse(row(mine(), "Design Webinar") != null)
            // The server now lists event 102 for the user, but the screen does not know this until
            // it reloads.
            api("AddEventAccount", "eventId" to 102) // Ivan signs up on another device
            val swipe = top(activity)!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
            pull(swipe)
            // The wait also needs the spinner to be off, so the screen itself must end the refresh
            // that pull started.
            waitFor("the reloaded list") { !swipe.isRefreshing && row(mine(), "Design Webinar") != null }
        }
    }

    @Test
    fun pullingTheEventScreenShowsTheNewDescriptionAndStops() {
        withMain { activity ->
            openEvent(activity)
            // This edits the server's first event in place. The new text can reach the screen only
            // through the reload that the pull starts.
            serverList("events")[0].asJsonObject.addProperty("description", "Doors open at nine.")
            val swipe = top(activity)!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            pull(swipe)
            waitFor("the new description, the spinner stopped") { shows(activity, "Doors open at nine.") && !swipe.isRefreshing }
        }
    }

    @Test
    fun anEventWithoutAnEndDateLeavesTheEventsListsWhole() {
        val events = serverList("events") // the organiser publishes an event whose end is not set yet
        // The copy gets id 199 and a new name so that it is a separate event, and it has no
        // endDate.
        val undated = events[0].asJsonObject.deepCopy().apply { addProperty("id", 199); addProperty("name", "Robotics Open Day"); remove("endDate") }
        events.add(undated)
        try {
            // The second activity reads the events again, now including whatever the app kept from
            // the first run.
            repeat(2) { // the list opened, and opened again from what the app kept
                withMain { activity ->
                    val tabs = top(activity)!!.requireView().findViewById<TabLayout>(R.id.tabsLayout)
                    // n is the tab's section_number. Tab 0 is expected to show the upcoming events
                    // and tab 2 the past ones.
                    val list = { n: Int -> top(activity)?.childFragmentManager?.fragments?.firstOrNull { it.arguments?.getInt("section_number") == n }?.view }
                    tabs.getTabAt(0)!!.select()
                    waitFor("the upcoming events") { listOf("Tech Conference 2030", "Design Webinar").all { t -> list(0)?.let { row(it, t) } != null } }
                    tabs.getTabAt(2)!!.select()
                    waitFor("the past events") { list(2)?.let { row(it, "Kazan Meetup 2020") } != null }
                }
            }
        } finally {
            // The test server is started once per class, so the extra event is removed here to
            // keep the other tests' list unchanged.
            events.remove(undated)
        }
    }

    /** Opens the program of the event and its filter, and gives the filter's view. */
    private fun openProgramFilter(activity: MainActivity): View {
        openEvent(activity)
        top(activity)!!.requireView().findViewById<View>(R.id.programmCardView).performClick()
        waitFor("the program") { top(activity) is app.schedule.ProgramFragment && row(top(activity)!!.requireView(), "Opening keynote") != null }
        top(activity)!!.requireView().findViewById<View>(R.id.filterButton).performClick()
        // Room B in locationsRV is the sign that the filter's places have loaded.
        waitFor("the program filter") { top(activity)?.view?.findViewById<View>(R.id.locationsRV)?.let { row(it, "Room B") } != null }
        return top(activity)!!.requireView()
    }

    @Test
    fun clearingTheProgramFilterShowsEveryChipUnchecked() {
        withMain { activity ->
            val filter = openProgramFilter(activity)
            row(filter.findViewById(R.id.locationsRV), "Main hall")!!.performClick()
            row(filter.findViewById(R.id.blocksRV), "Mobile")!!.performClick()
            filter.findViewById<View>(R.id.clearAllButton).performClick()
            val chips = listOf(R.id.locationsRV, R.id.blocksRV).map { filter.findViewById<RecyclerView>(it) }.flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            // A chip counts as unchecked when its name uses the black_white_color text color. The
            // chip views are collected once, after clearAllButton, and their colors are polled as
            // they update.
            waitFor("every chip unchecked") { chips.all { it.findViewById<TextView>(R.id.nameTV).currentTextColor == activity.getColor(R.color.black_white_color) } }
        }
    }

    @Test
    fun theProgramFilteredByAPlaceShowsThatPlacesSections() {
        withMain { activity ->
            row(openProgramFilter(activity).findViewById(R.id.locationsRV), "Room B")!!.performClick()
            top(activity)!!.requireView().findViewById<View>(R.id.showResultButton).performClick()
            waitFor("the sections of Room B alone") {
                // Room B's section must appear and the Main hall keynote must disappear, which
                // shows the filter both kept and dropped sections.
                top(activity) is app.schedule.ProgramFragment && row(top(activity)!!.requireView(), "Cloud platforms in practice") != null && row(top(activity)!!.requireView(), "Opening keynote") == null
            }
            print(activity, "filtered program")
        }
    }

    @Test
    fun theLoadedProgramIsNotLeftUnderTheLoader() {
        withMain { activity ->
            openEvent(activity)
            top(activity)!!.requireView().findViewById<View>(R.id.programmCardView).performClick()
            // Rows alone are not enough here; the progressHUD must also stop showing once the
            // program has loaded.
            waitFor("the program, its loader gone") {
                (top(activity) as? app.schedule.ProgramFragment)?.let { row(it.requireView(), "Opening keynote") != null && !it.progressHUD.isShowing() } == true
            }
        }
    }

    @Test
    fun theProgramFilterComesBackWhenTheScreenIsRecreated() {
        // This uses its own controller instead of withMain, because the test needs recreate().
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        openProgramFilter(controller.get())
        controller.recreate() // the phone turned while the filter is open
        // After recreate, controller.get() returns the new activity, so top() is read from it.
        waitFor("the program filter again") { top(controller.get())?.view?.findViewById<View>(R.id.locationsRV)?.let { row(it, "Room B") } != null }
        controller.pause().stop().destroy()
    }

    @Test
    fun theParticipantsRegionFilterListsTheRegionsAndFiltersByOne() {
        withMain { activity ->
            openEvent(activity)
            top(activity)!!.requireView().findViewById<View>(R.id.memberCount).performClick()
            waitFor("the participants") { top(activity)?.view?.findViewById<View>(R.id.participantsRV)?.let { row(it, "Petrov") } != null }
            top(activity)!!.requireView().findViewById<View>(R.id.setFilterButton).performClick()
            // The region list opens in a popup window, which is reached through Robolectric's
            // record of the latest popup.
            val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            waitFor("the regions") { listOf("Almaty", "Moscow", "Saint Petersburg").all { row(popup, it) != null } }
            row(popup, "Moscow")!!.performClick()
            // Moscow is expected to keep Petrov and drop Kuznetsova.
            waitFor("Moscow's participants alone") { people(activity, R.id.participantsRV, "Petrov") != null && people(activity, R.id.participantsRV, "Kuznetsova") == null }
        }
    }

    @Test
    fun aFavouriteSpeakerStaysUnderFavourites() {
        withMain { activity ->
            openPeople(activity, R.id.speakersLinearLayout, R.id.speakerRV, "Kuznetsova")
            people(activity, R.id.speakerRV, "Kuznetsova")!!.findViewById<View>(R.id.favoriteButton).performClick()
        }
        // A second activity reads the favourites again, so the mark must outlast the first
        // activity, not just live in its views.
        withMain { activity ->
            openPeople(activity, R.id.speakersLinearLayout, R.id.speakerRV, "Kuznetsova")
            top(activity)!!.requireView().findViewById<TabLayout>(R.id.personsTabLayout).getTabAt(1)!!.select()
            waitFor("the favourite speaker") { people(activity, R.id.favoritePersonRV, "Kuznetsova") != null }
            print(activity, "favourites")
            // Only the speaker who was marked may appear under favourites.
            assertFalse(people(activity, R.id.favoritePersonRV, "Smirnova") != null)
        }
    }

    @Test
    fun theSearchButtonsFieldFiltersTheSpeakers() {
        withMain { activity ->
            openPeople(activity, R.id.speakersLinearLayout, R.id.speakerRV, "Smirnova")
            top(activity)!!.requireView().findViewById<View>(R.id.searchButton).performClick()
            top(activity)!!.requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.searchField).setText("cloud")
            // Typing "cloud" is expected to keep Kuznetsova and drop Smirnova.
            waitFor("the speaker found") { people(activity, R.id.speakerRV, "Smirnova") == null && people(activity, R.id.speakerRV, "Kuznetsova") != null }
        }
    }

    @Test
    fun aSectionOnACardOpensThatSection() {
        withMain { activity ->
            openEvent(activity)
            row(top(activity)!!.requireView().findViewById(R.id.contactsRV), "Petrov")!!.performClick()
            // This is a lambda so that each call searches the current card again, because its
            // sections load after the card opens.
            val section = { card(activity, "Petrov")?.view?.findViewById<View>(R.id.sectionsRV)?.let { row(it, "Opening keynote") } }
            waitFor("his section") { section() != null }
            section()!!.performClick()
            waitFor("the section") { top(activity) is app.section.SectionDetailFragment && shows(activity, "Where mobile goes next.") }
        }
    }

    @Test
    fun anOrganizersCardShowsTheirSections() {
        withMain { activity ->
            openEvent(activity)
            row(top(activity)!!.requireView().findViewById(R.id.contactsRV), "Petrov")!!.performClick()
            waitFor("the organizer's section") { card(activity, "Petrov")?.view?.let { labelled(it, "Opening keynote") } != null }
            print(activity, "organizer")
        }
    }

    @Test
    fun aMeetingRequestIsAnsweredWithTheSuccessText() {
        // This replaces the token set in signInFirst, so both the app and the later api check act
        // as this user.
        signIn("maria@example.com", "secret4")
        withMain { activity ->
            openPeople(activity, R.id.participantsLinearLayout, R.id.participantsRV, "Petrov")
            people(activity, R.id.participantsRV, "Petrov")!!.performClick()
            waitFor("the person card") { card(activity, "Petrov") != null }
            card(activity, "Petrov")!!.requireView().findViewById<View>(R.id.meetingLayout).performClick()
            // The meeting request is expected to open a MaterialDialog with an input field, whose
            // positive button sends it.
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            dialog.getInputField().setText("Coffee at the expo")
            dialog.getActionButton(WhichButton.POSITIVE).performClick()
            waitFor("the meeting at the server") {
                // The meeting is confirmed at the server by looking for its theme among event
                // 101's meetings for the signed-in user.
                api("UserEvent", "eventId" to 101).getAsJsonObject("event").getAsJsonArray("meetings").any { it.asJsonObject.get("theme")?.asString == "Coffee at the expo" }
            }
            // The success text is expected in a new dialog, which is therefore the latest one
            // shown.
            waitFor("the success text") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.contains("Приглашение на встречу отправлено") == true }
        }
    }
}
