/*
 * Turns menu callbacks into screen changes inside the activity's fragment container. Most handlers
 * create a destination fragment, sometimes with a Bundle carrying an event id, and pass it to
 * showFragment. showFragment adds the fragment on top of the current content under the back-stack
 * name "Menu", and onBack pops that stack. onSave builds a calendar-edit intent and launches it
 * through a launcher owned by the menu fragment found in the container, so that fragment must
 * already be attached. onChoose builds a plain-text share intent and opens a system chooser.
 */
package eventmenu

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import app.util.DateParser
import app.eventmember.ManagersFragment
import app.event2.MaterialsFragment
import app.events2.ExcursionsFragment
import app.events5.MeetingsFragment
/* Not in the project, see onOpenSection.
import app.eventsection.EventSectionFragment
*/
import app.eventsync.FragmentHelpers
import app.eventsync.InviteConfig
/* Not in the project, see onOpen/onContent.
import app.journal.JournalFragment
*/
import app.news.NewsFragment
import app.partners.PartnersFragment
import app.poll.PollsFragment
import app.profile2.ProfileEditFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import lormevik.PersonTabsFragment

/**
 * Holds only the activity, and every transaction and lookup goes through its
 * supportFragmentManager.
 */
class EventMenuNavigator(private val activity: MainActivity) : EventsCallbacks {

    override fun onOpen() {
        /* JournalFragment does not exist in the project (no screen, presenter or layout of it is known).
        showFragment(JournalFragment.newInstance())
        */
    }

    override fun onClose() {
        // Builds the same PersonTabsFragment as onParticipants, differing only in the first
        // argument (1 here, 0 there) and the title; the last argument is false here, while
        // WebinarMenuNavigator passes true.
        val tabFragment = PersonTabsFragment.factory.newInstance(1, activity.getString(R.string.speakers), false)
        showFragment(tabFragment)
    }

    override fun onParticipants() {
        val tabFragment = PersonTabsFragment.factory.newInstance(0, activity.getString(R.string.participants), false)
        showFragment(tabFragment)
    }

    override fun onReset() {
        showFragment(MeetingsFragment())
    }

    override fun onHide() {
        showFragment(MaterialsFragment.newInstance())
    }

    /**
     * Passes all three values straight through, whereas onHide uses the factory with no arguments.
     */
    override fun onOpenMaterials(isWebinar: Boolean, tab: Int, flag: Boolean) {
        showFragment(MaterialsFragment.newInstance(isWebinar, tab, flag))
    }

    override fun onRefresh() {
        showFragment(ManagersFragment())
    }

    override fun onSubmit() {
        showFragment(ExcursionsFragment())
    }

    override fun onOpenSection() {
        /* EventSectionFragment does not exist in the project (no screen, presenter or layout of it is known).
        showFragment(EventSectionFragment())
        */
    }

    override fun onBack() {
        activity.supportFragmentManager.popBackStack()
    }

    override fun onScroll(id: Int){
        val fragment=ProfileEditFragment()
        val bundle=Bundle()
        // Bundle keys differ by destination: "ARG_EVENT_ID" here and in onSelectItem, "eventId"
        // for PollsFragment and "event_id" for PartnersFragment; each key must match the one the
        // receiving fragment reads, or it sees no id.
        bundle.putBoolean("go_back_argument",false)
        bundle.putInt("ARG_EVENT_ID",id)
        fragment.arguments = bundle
        showFragment(fragment)
    }

    override fun onSelectTab(id: Int){
        val fragment= PollsFragment()
        val bundle=Bundle()
        bundle.putInt("eventId",id)
        fragment.arguments = bundle
        showFragment(fragment)
    }

    override fun onSelectItem(id: Int){
        val fragment=NewsFragment()
        val bundle = Bundle()
        bundle.putInt("ARG_EVENT_ID",id)
        fragment.arguments = bundle
        showFragment(fragment)
    }

    override fun onDelete(id: Int){
        val fragment=PartnersFragment()
        val bundle=Bundle()
        bundle.putInt("event_id",id)
        fragment.arguments = bundle
        showFragment(fragment)
    }

    override fun onSave(title: String, from: String, to: String){
        val intent = Intent(Intent.ACTION_EDIT)
        intent.type = "vnd.android.cursor.item/event"
        intent.putExtra(CalendarContract.Events.TITLE, title)
        // Both strings must match the pattern yyyy-MM-dd'T'HH:mm:ss; the parsed time value in
        // milliseconds becomes the begin time, and the end time is computed the same way.
        val fromLocalDate = DateParser.parse(from, "yyyy-MM-dd'T'HH:mm:ss")
        val fromMillis=fromLocalDate.time
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, fromMillis)
        val toLocalDate = DateParser.parse(to, "yyyy-MM-dd'T'HH:mm:ss")
        val toMillis=toLocalDate.time
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, toMillis)
        intent.putExtra(CalendarContract.Events.ALL_DAY, false)
        // Picks the launcher from the fragment currently found in the container: an
        // EventMenuFragment uses its own launcher, otherwise a WebinarMenuFragment child tagged
        // "f0" is used, and in any other case, including an empty container, the intent is never
        // launched.
        val menuFragment=activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if(menuFragment is EventMenuFragment) {
            menuFragment.singlePermissionLauncher.launch(intent)
        }else if(menuFragment!=null){
            if(menuFragment.childFragmentManager.findFragmentByTag("f0")is WebinarMenuFragment) {
                val webinarMenu= menuFragment.childFragmentManager.findFragmentByTag("f0")
                (webinarMenu as WebinarMenuFragment).singlePermissionLauncher.launch(intent)
            }
        }

    }

    override fun onChoose(title:String, id: Int) {
        val mContext:Context=activity
        val packageName: String = mContext.packageName
        var share=Intent()
        // The calling-package extras are written under both the androidx and the older
        // support-library key names, so readers of either key find them.
        val mShareIntent = share.setAction(Intent.ACTION_SEND)
            .putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName).putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE",packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // Find the ComponentName of the calling activity
        var activityContext=mContext
        // Unwraps ContextWrapper layers until it reaches an Activity; when the context is already
        // an Activity, the loop takes no steps.
        while (activityContext is ContextWrapper && activityContext !is Activity) {
            activityContext = activityContext.baseContext
        }
        if (activityContext is Activity) {
            val cn = activityContext.componentName
            mShareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", cn).putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", cn)
        }
        mShareIntent.type = "text/plain"
        // Share text is the title, a space, then the invite URL with the id and type=event, for
        // example title "Expo" and id 42 give "Expo <url>?id=42&type=event".
        mShareIntent.putExtra(Intent.EXTRA_TEXT, "$title ${InviteConfig.INSTANCE.eventInviteUrl}?id=$id&type=event" as CharSequence)
        mShareIntent.action = Intent.ACTION_SEND
        mShareIntent.removeExtra(Intent.EXTRA_STREAM)
        // No clip data and no read grant: only text is shared.
        mShareIntent.clipData = null
        // Clears only the read-URI grant bit by AND-ing with its inverse, leaving
        // FLAG_ACTIVITY_NEW_DOCUMENT and any other flags set.
        mShareIntent.flags = mShareIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
        // Create a chooser
        val chooser = Intent.createChooser(mShareIntent, title)
        mContext.startActivity(chooser)
    }



    /**
     * Uses add rather than replace, so the previous fragment stays underneath and popping the
     * "Menu" entry reveals it again; commit() throws IllegalStateException if called after the
     * activity has saved its state.
     */
    fun showFragment(fragment: Fragment) {
        val transaction = FragmentHelpers.createTransaction(
            activity.supportFragmentManager,
        R.anim.slide_in_right,
        R.anim.slide_out_left,
        R.anim.slide_pop_in_right,
        R.anim.slide_pop_out_left)
        transaction.add(R.id.fragmentContainer, fragment)
        transaction.addToBackStack("Menu")
        transaction.commit()
    }
}
