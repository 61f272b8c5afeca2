/*
 * Navigator for the webinar menu, following the same pattern as EventMenuNavigator: handlers push
 * fragments via showFragment, here under the back-stack name "MenuWebinar", and onLoading and
 * goBack2 pop that stack. The differences are in the arguments. onSave launches through
 * WebinarMenuFragment2's calendarPermissionLauncher, the share text carries type=webinar,
 * PersonTabsFragment gets true as its last argument, and materials open with true as the first
 * argument.
 */
package eventmenu

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import app.util.DateParser
import app.event2.MaterialsFragment
import app.eventmember.ManagersFragment
import app.eventsync.FragmentHelpers
import app.eventsync.InviteConfig
/* Not in the project, see onOpen/onContent.
import app.journal.JournalFragment
*/
import app.ui.notifications.NotificationsRouter
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import lormevik.PersonTabsFragment

class WebinarMenuNavigator(private val activity: MainActivity) : EventsView, NotificationsRouter {

    /**
     * Pushes a new ManagersFragment each time, so repeated calls stack several copies on the back
     * stack.
     */
    override fun onEmpty() {
        showFragment(ManagersFragment())
    }

    override fun onContent() {
        /* JournalFragment does not exist in the project (no screen, presenter or layout of it is known).
        showFragment(JournalFragment.newInstance())
        */
    }

    override fun onLoading() {
        activity.supportFragmentManager.popBackStack()
    }

    override fun onSave(title: String, from: String, to: String){
        val intent = Intent(Intent.ACTION_EDIT)
        intent.type = "vnd.android.cursor.item/event"
        intent.putExtra(CalendarContract.Events.TITLE, title)
        // The dates must match yyyy-MM-dd'T'HH:mm:ss; the parsed millisecond values become the
        // begin and end extras.
        val fromLocalDate = DateParser.parse(from, "yyyy-MM-dd'T'HH:mm:ss")
        val fromMillis=fromLocalDate.time
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, fromMillis)
        val toLocalDate = DateParser.parse(to, "yyyy-MM-dd'T'HH:mm:ss")
        val toMillis=toLocalDate.time
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, toMillis)
        intent.putExtra(CalendarContract.Events.ALL_DAY, false)
        // Prefers a WebinarMenuFragment2 in the container and falls back to a WebinarMenuFragment
        // child tagged "f0"; if neither is found, nothing is launched.
        val menuFragment=activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if(menuFragment is WebinarMenuFragment2) {
            menuFragment.calendarPermissionLauncher.launch(intent)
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
        val mShareIntent = share.setAction(Intent.ACTION_SEND)
            .putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName).putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE",packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // Find the ComponentName of the calling activity
        var activityContext=mContext
        // The context here is the activity itself, so the loop takes no steps and the component
        // name extras are added.
        while (activityContext is ContextWrapper && activityContext !is Activity) {
            activityContext = activityContext.baseContext
        }
        if (activityContext is Activity) {
            val cn = activityContext.componentName
            mShareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", cn).putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", cn)
        }
        mShareIntent.type = "text/plain"
        // For example, title "Talk" and id 7 give "Talk <url>?id=7&type=webinar".
        mShareIntent.putExtra(Intent.EXTRA_TEXT, "$title ${InviteConfig.INSTANCE.eventInviteUrl}?id=$id&type=webinar" as CharSequence)
        mShareIntent.action = Intent.ACTION_SEND
        mShareIntent.removeExtra(Intent.EXTRA_STREAM)
        // No clip data and no read grant: only text is shared.
        mShareIntent.clipData = null
        // Drops the read-URI grant bit so that only text is shared, keeping the other flags set
        // earlier.
        mShareIntent.flags = mShareIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
        // Create a chooser
        val chooser = Intent.createChooser(mShareIntent, title)
        mContext.startActivity(chooser)
    }

    override fun onClose() {
        val tabFragment = PersonTabsFragment.factory.newInstance(1, activity.getString(R.string.speakers), true)
        showFragment(tabFragment)
    }

    override fun onSelect(tab:Int) {
        // Passes true as the first argument, which EventMenuNavigator.onOpenMaterials names
        // isWebinar, together with the requested tab.
        showFragment(MaterialsFragment.newInstance(true,tab))
    }

    override fun goBack2() {
        activity.supportFragmentManager.popBackStack()
    }
    /**
     * Adds the fragment over the current one, so popping "MenuWebinar" returns to the screen below
     * it.
     */
    fun showFragment(fragment: Fragment) {
        val transaction = FragmentHelpers.createTransaction(
            activity.supportFragmentManager,
        R.anim.slide_in_right,
        R.anim.slide_out_left,
        R.anim.slide_pop_in_right,
        R.anim.slide_pop_out_left)
        transaction.add(R.id.fragmentContainer, fragment)
        transaction.addToBackStack("MenuWebinar")
        transaction.commit()
    }
}
