/*
 * Opens the booking screens and external actions for MainActivity, serving as both EventScreen and
 * EventRouter. Most methods hand a new fragment to replaceContent. That method adds it over
 * R.id.fragmentContainer with slide animations and records it on the back stack under "event", so
 * Back returns to the previous screen. refresh and openWebPage build the same kind of transaction
 * inline. Dialogs go through DialogFragment.show, and mail, browsing, calling and sharing leave
 * the app through intents.
 */
package app.booking

import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.checkin.CheckInJournalFragment
import app.eventsync.FragmentHelpers
import app.eventsync.InviteConfig
import app.model.ChatData
import app.model.Event
import app.model.Member
import app.profile2.ProfileEditFragment
import app.schedule.ProgramFragment
import app.sections2.SectionsFragment
import app.ui.ViewPagerFragment
import accounts.AccountsFragment
import chat.ChatFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import eventmenu.EventMenuFragment
import app.notice.SendNoticeFragment
import androidx.core.os.bundleOf
import externalreg.ExternalRegFragment
import lormevik.PersonTabsFragment
import poll.PollWebViewFragment
import routing.EventRouter
import app.util.DateParser
import app.model.Section
import app.ui.notifications.NotificationsFragment

/**
 * The activity is a var, so assigning a new one redirects every later transaction and intent to
 * it.
 */
class MainNavigator(
    var activity: MainActivity
) : EventScreen, EventRouter {
    /**
     * The fragment manager carries out the pop asynchronously, after this method returns.
     */
    override fun popBackStack() {
        activity.supportFragmentManager.popBackStack()
    }

    override fun showContent() {
        replaceContent(
            PersonTabsFragment.getInstance(
                0,
                activity.getString(R.string.participants),
                false
            )
        )
    }

    override fun refresh() {
        // Builds the same animated add to the "event" back stack as replaceContent, for a
        // ProfileEditFragment created with true.
        val fragment = ProfileEditFragment.getInstance(true)
        val transaction =
            FragmentHelpers.createTransaction(activity.supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left)
        transaction.add(R.id.fragmentContainer, fragment)
        transaction.addToBackStack("event")
        transaction.commit()
    }

    override fun showLink(text: String) {
        val f = ExternalRegFragment.newInstance(text)
        val fm: FragmentManager = activity.supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.addToBackStack("event")
        // show commits the transaction, so the dialog becomes a back-stack entry and Back
        // dismisses it; "event" is both the entry name and the fragment tag.
        f.show(transaction, "event")
    }

    override fun selectTab(eventId: Int) {
        // The event id travels in the fragment's arguments under the key "eventId".
        replaceContent(SendNoticeFragment().apply { arguments = bundleOf("eventId" to eventId) })
    }

    override fun selectEvent(eventId: Int) {
        replaceContent(CheckInJournalFragment.newInstance(eventId))
    }

    override fun showApplicationList(eventId: Int, url: String, sections: List<Section>) {
        replaceContent(AccountsFragment.newInstance(eventId, url, sections))
    }

    override fun showScanResult(applicationId: Int, scanResult: String) {
        replaceContent(SectionsFragment.newInstance(applicationId, scanResult))
    }

    override fun showEvent(row: Event) {
        replaceContent(ProgramFragment.getInstance(row))
    }

    override fun showWarning(text: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // The given text becomes the mailto: recipient, and the chooser is shown with an empty
        // title.
        intent.data = Uri.parse("mailto:$text")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(Intent.createChooser(intent, ""))
    }

    override fun showDialog(fragment: DialogFragment) {
        val fm: FragmentManager = activity.supportFragmentManager
        val ft = fm.beginTransaction()
        ft.addToBackStack("event")
        // Same pattern as showLink, but the fragment's tag is "booking" while the back-stack entry
        // is still named "event".
        fragment.show(ft, "booking")
    }

    override fun dismiss() {
        replaceContent(EventMenuFragment())
    }

    override fun showTitle(uriString: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
        activity.startActivity(intent)
    }

    override fun showEventDetails(event: ChatData) {
        replaceContent(ChatFragment.newInstance(event))
    }

    override fun showSchedule(members: List<Member>, member: Member) {
        replaceContent(ViewPagerFragment.newInstance(members, 5, member, true, true, true))
    }

    override fun showMessage(phone: String) {
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the method only requests
        // it with request code 1 and returns, so nothing is dialled on this call.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
            ActivityCompat.requestPermissions(activity, arrayOf("android.permission.CALL_PHONE"), 1)
        } else {
            val intent = Intent(Intent.ACTION_CALL)

            // Numbers with an extension ("доб") are dialled without it
            if (phone.contains("доб")) {
                // Keeps only the text before the marker, so everything from the extension on
                // is dropped before the digits are cleaned.
                intent.data = Uri.parse("tel:+" + phone.substringBefore("доб").clearPhone())

            } else {
                // Both branches put "tel:+" in front of the cleaned number.
                intent.data = Uri.parse("tel:+" + phone.clearPhone())
            }
            activity.startActivity(intent)
        }
    }

    override fun showError(text: String, id: Int) {
        // For text "Join" and id 42, the shared string is "Join
        // <eventInviteUrl>?id=42&type=event", and "Join" is also the chooser title.
        ShareCompat.IntentBuilder(activity)
            .setType("text/plain")
            .setText(text + " " + InviteConfig.get().eventInviteUrl + "?id=" + id + "&type=event")
            .setChooserTitle(text)
            .startChooser()
    }

    override fun hideLoading() {
        activity.supportFragmentManager.popBackStack()
    }

    override fun openWebPage(url: String) {
        val f = PollWebViewFragment.newInstance(url)
        val transaction = FragmentHelpers.createTransaction(
            activity.supportFragmentManager,
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_pop_in_right,
            R.anim.slide_pop_out_left
        )
        transaction.add(R.id.fragmentContainer, f)
        // This entry is named "startPoll" rather than "event", so it can be told apart from the
        // other screens' entries.
        transaction.addToBackStack("startPoll")
        transaction.commit()
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container under the new one
     * and show again when its entry is popped.
     */
    fun replaceContent(f: Fragment) {
        val transaction =
            FragmentHelpers.createTransaction(activity.supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left)
        transaction.add(R.id.fragmentContainer, f)
        transaction.addToBackStack("event")
        transaction.commit()
    }

    override fun openNotifications() {
        replaceContent(NotificationsFragment())
    }
}

/** The phone number as digits only, for a tel: link. */
private fun String.clearPhone(): String = DateParser.normalizePhone(this)
