package eventmenu

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import app.dates.DateParser
import app.event2.MaterialsFragment
import app.eventmember.ManagersFragment
import app.eventsync.FragmentHelpers
import app.eventsync.InviteConfig
import app.journal.JournalFragment
import app.ui.notifications.NotificationsListener
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import lormevik.PersonTabsFragment

class WebinarMenuNavigator(private val activity: MainActivity) : EventsView, NotificationsListener {

    override fun onEmpty() {
        showFragment(ManagersFragment())
    }

    override fun onContent() {
        showFragment(JournalFragment.newInstance())
    }

    override fun onLoading() {
        activity.j().U()
    }

    /**
     * Same as the event menu save, but it looks first for WebinarMenuFragment2 and uses its
     * calendar launcher. Otherwise it falls back to the "f0" child lookup, and it does nothing if
     * neither matches.
     */
    override fun onSave(from:String,to:String,title: String){
        val intent = Intent(Intent.ACTION_EDIT)
        intent.type = "vnd.android.cursor.item/event"
        intent.putExtra(CalendarContract.Events.TITLE, title)
        val fromLocalDate = DateParser.parse(from, "yyyy-MM-dd'T'HH:mm:ss")
        val fromMillis=fromLocalDate.time
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, fromMillis)
        val toLocalDate = DateParser.parse(to, "yyyy-MM-dd'T'HH:mm:ss")
        val toMillis=toLocalDate.time
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, toMillis)
        intent.putExtra(CalendarContract.Events.ALL_DAY, false)
        val menuFragment=activity.j().E(R.id.fragmentContainer)
        if(menuFragment is WebinarMenuFragment2) {
            menuFragment.calendarPermissionLauncher.a(intent)
        }else if(menuFragment!=null){
            if(menuFragment.M2().F("f0")is WebinarMenuFragment) {
                val webinarMenu= menuFragment.M2().F("f0")
                (webinarMenu as WebinarMenuFragment).singlePermissionLauncher.a(intent)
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
        // Walks the wrapper chain to find the Activity whose component is sent as the calling
        // activity. MainActivity stops it at once.
        while (activityContext is ContextWrapper && activityContext !is Activity) {
            activityContext = activityContext.baseContext
        }
        if (activityContext is Activity) {
            val cn = activityContext.componentName
            mShareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", cn).putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", cn)
        }
        mShareIntent.type = "text/plain"
        // Same link format as the event share, but with type=webinar. With id 7 the link ends in
        // ?id=7&type=webinar.
        mShareIntent.putExtra(Intent.EXTRA_TEXT, "$title ${InviteConfig.getInstance().baseUrl}?id=$id&type=webinar" as CharSequence)
        mShareIntent.action = Intent.ACTION_SEND
        mShareIntent.removeExtra(Intent.EXTRA_STREAM)
        g0.x_2.c(mShareIntent)
        // Create a chooser
        val chooser = Intent.createChooser(mShareIntent, title)
        mContext.startActivity(chooser)
    }

    override fun onClose() {
        // Speakers tab index 1, with the last flag true, unlike the event menu's false.
        val tabFragment = PersonTabsFragment.factory.newInstance(1, activity.getString(R.string.speakers), true)
        showFragment(tabFragment)
    }

    override fun onSelect(tab:Int) {
        // The first argument is true, the value the event navigator passes as isWebinar.
        showFragment(MaterialsFragment.newInstance(true,tab))
    }

    /**
     * goBack2 makes the same call as onLoading.
     */
    override fun goBack2() {
        activity.j().U()
    }
    fun showFragment(fragment: Fragment) {
        val transaction = FragmentHelpers.animateTransaction(
            activity.j(),
        R.anim.slide_in_right,
        R.anim.slide_out_left,
        R.anim.slide_pop_in_right,
        R.anim.slide_pop_out_left)
        transaction.f(R.id.fragmentContainer, fragment, null, 1)
        // Webinar screens are named "MenuWebinar" on the back stack, apart from the event menu's
        // "Menu".
        transaction.c("MenuWebinar")
        transaction.d()
    }
}
