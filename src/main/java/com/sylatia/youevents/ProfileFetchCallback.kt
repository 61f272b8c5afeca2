/*
 * A Kotlin function of three ints that sends the first to the tab bar and the second to the badge
 * LiveData; the third is accepted and ignored.
 */
package com.sylatia.youevents

import app.core.NotificationRouter
import app.events4.BottomNavController

/**
 * Takes the counters of a profile fetch made when the chat subscription changes, as MainActivity's
 * onResume does: the first goes to the tab bar, the second to the notification badge. The third
 * (news for reading) is delivered to the screens only by onResume.
 */
object ProfileFetchCallback : (Int, Int, Int) -> Unit {
    override fun invoke(selectedIndex: Int, badge: Int, adsForRead: Int) {
        BottomNavController.getInstance().selectTabOnUiThread(selectedIndex)
        // postValue allows this to run off the main thread; observers receive the value later on
        // the main thread.
        NotificationRouter.badgeCount.postValue(badge)
    }
}
