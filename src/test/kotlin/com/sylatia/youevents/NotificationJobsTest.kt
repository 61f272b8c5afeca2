/*
 * Opens the app's notifications, diary entries, avatar change and QR code, checking each resulting
 * screen or server change, and also the system notifications posted for pushes. Pushes are
 * delivered by building PushNotificationService with Robolectric and calling handleIntent with an
 * Intent shaped like a Firebase data message. The service controllers are destroyed afterwards.
 * Changes to the seeded events list are undone in a finally block so later tests see the seed. The
 * entry helper narrows a text match to the innermost list row, because diary entries are nested
 * inside per-day lists.
 */
package com.sylatia.youevents

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Process
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.toBitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.sylatia.youevents.services.PushNotificationService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Notifications and pushes opened, the diary's entries opened, the avatar changed and the QR code
 * shown: MainActivity with a stored token against the stand-in server. A tall screen shows the
 * whole diary.
 */
@Config(qualifiers = "h3000dp")
class NotificationJobsTest : AppTest() {

    @Before
    fun signInFirst() = signIn()

    /** The innermost list row that shows [text] (the diary's entries sit in a list per day). */
    private fun entry(activity: MainActivity, text: String): View {
        // Starts from the outermost row holding the text, e.g. a whole diary day.
        var found = row(activity.window.decorView, text)!!
        // At each pass, row is tried on every child of the current group. The first child that
        // yields a row becomes the new match. When none does, or the match is not a ViewGroup, the
        // current match is returned. A day's row therefore narrows to the entry's own row, so the
        // click lands on that entry.
        while (true) found = (found as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it), text) } } ?: return found
    }

    @Test
    fun aNotificationOpensItsMeetings() {
        withMain { activity ->
            waitFor("the events tab") { top(activity) is events.EventsTabFragment }
            // Triggers the toolbar's notifications action as a menu tap would, without needing the
            // overflow open.
            top(activity)!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_notifications, 0)
            waitFor("the notifications") { row(activity.window.decorView, "New meeting request") != null }
            print(activity, "notifications")
            row(activity.window.decorView, "New meeting request")!!.performClick()
            // Tapping a meeting-request notification must open the meetings screen of its event,
            // whose seeded meeting mentions an internship.
            waitFor("the meetings of its event") { top(activity) is app.events5.MeetingsFragment && shows(activity, "Internship") }
            print(activity, "meetings")
        }
    }

    @Test
    fun eachKindOfDiaryEntryOpens() {
        withMain { activity ->
            tab(activity, R.id.diary)
            // Each triple lists an entry's text, the screen class it must open and a text that
            // screen must show.
            for ((text, screen, shown) in listOf(Triple("Tech Conference 2030", app.webinar.WebinarFragment::class, "Two days of talks"),
                    Triple("Opening keynote", app.section.SectionDetailFragment::class, "Where mobile goes next."),
                    Triple("Ожидает ответа", app.events5.MeetingsFragment::class, "Internship"))) {
                // Each round first waits for DiaryFragment back on top, so the entry is found in
                // the diary and not in the previous screen.
                waitFor("the diary") { top(activity) is app.diary.DiaryFragment && row(activity.window.decorView, text) != null }
                entry(activity, text).performClick()
                waitFor(text) { screen.isInstance(top(activity)) && shows(activity, shown) }
                print(activity, text)
                // Back returns to the diary for the next entry.
                activity.onBackPressed()
            }
        }
    }

    @Test
    fun aDiaryPushAfterTheDiaryWasLeftStillCountsOnItsTab() {
        // Event 103's sections receive the added entry. The keynote, event 101's first section,
        // serves as its template.
        val sections = serverList("events").map { it.asJsonObject }.first { it.get("id").asInt == 103 }.getAsJsonArray("sections")
        val keynote = serverList("events").map { it.asJsonObject }.first { it.get("id").asInt == 101 }.getAsJsonArray("sections")[0].asJsonObject
        val controller = Robolectric.buildService(PushNotificationService::class.java).create()
        try {
            withMain { activity ->
                tab(activity, R.id.diary)
                waitFor("the diary") { top(activity) is app.diary.DiaryFragment && row(activity.window.decorView, "Opening keynote") != null }
                // The diary is left before the push, so the count must come from the push and not
                // from the open diary.
                tab(activity, R.id.events)
                waitFor("the events tab") { top(activity) is events.EventsTabFragment }
                // The user is signed up meanwhile to a section on the diary's first day, and a live-event push follows.
                sections.add(keynote.deepCopy().apply { addProperty("id", 1031); addProperty("startDateTime", "2020-03-01T19:00:00"); addProperty("endDateTime", "2020-03-01T20:00:00") })
                // A LiveEvent push delivered straight to the service, without an open diary.
                controller.get().handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "live").putExtra("from", "1234567890").putExtra("type", "LiveEvent"))
                val bar = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomTabbar)
                // The diary tab's badge must be visible with exactly one, for the single added
                // section.
                waitFor("the diary tab's count") { bar.getBadge(R.id.diary)?.let { it.isVisible && it.number == 1 } == true }
            }
        } finally {
            controller.destroy()
            // Removes the appended section, the last one, even when the wait fails.
            sections.remove(sections.size() - 1)
        }
    }

    @Test
    fun aPickedPictureBecomesTheAvatarAtTheServer() {
        // The current avatar URL; success below means the server reports a different one.
        val before = api("GetProfile").getAsJsonObject("user").get("imageUrl").asString
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        // Writes a small solid-colour PNG into the cache directory as the picked picture.
        picture.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        withMain { activity ->
            openFromOtherTab(activity, R.id.my_profile_layout)
            waitFor("the profile") { top(activity) is app.account2.ProfileFragment && shows(activity, "Engineer") }
            top(activity)!!.requireView().findViewById<View>(R.id.profileEditButton).performClick()
            waitFor("the profile editor") { (top(activity) as? app.profile2.ProfileEditFragment)?.view?.findViewById<android.widget.EditText>(R.id.postET)?.text?.toString() == "Engineer" }
            top(activity)!!.requireView().findViewById<View>(R.id.avatarImageView).performClick()
            waitFor("the avatar menu") { activity.supportFragmentManager.fragments.any { it is app.profile3.AvatarMenuFragment && it.view != null } }
            activity.supportFragmentManager.fragments.first { it is app.profile3.AvatarMenuFragment }.requireView().findViewById<View>(R.id.changePhotoTV).performClick()
            // Opening the photo option starts a picker for a result, which Robolectric records
            // instead of showing.
            waitFor("the picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            // Answers that request with RESULT_OK and the file's Uri, as if the user picked it.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            waitFor("the new avatar at the server") { api("GetProfile").getAsJsonObject("user").get("imageUrl")?.asString.let { it != null && it != before } }
            print(activity, "avatar")
        }
    }

    @Test
    fun eachPushPostsItsNotificationAndItsTapOpensItsScreen() {
        // The user has allowed notifications when the app asked.
        val host = RuntimeEnvironment.getApplication()
        // The app can post notifications only with this permission granted.
        shadowOf(host).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // No screen of the app shows while a push comes, as a device reports it (chat pushes post only then).
        shadowOf(host.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(host.packageName, Process.myPid(), arrayOf(host.packageName))
                .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        val controller = Robolectric.buildService(PushNotificationService::class.java).create()
        val service = controller.get()
        val notifications = shadowOf(host.getSystemService(NotificationManager::class.java))
        // Each push's extras paired with the screen its notification's tap must open.
        for ((push, screen) in listOf(
                mapOf("type" to "NewNews", "id" to "2") to app.news2.NewsDetailFragment::class,
                mapOf("type" to "NewPoll", "id" to "101", "eventType" to "0", "pollId" to "2") to app.poll.PollDetailFragment::class,
                mapOf("type" to "NewEvent", "id" to "101", "eventType" to "0") to app.booking.EventDetailFragment::class,
                mapOf("type" to "NewMeeting", "id" to "101") to app.events5.MeetingsFragment::class,
                mapOf("type" to "SoonSection", "id" to "101", "sectionId" to "1001") to app.section.SectionDetailFragment::class,
                mapOf("type" to "AppealReply") to app.message.TechSupportChatFragment::class,
                mapOf("type" to "NewChatMessage", "id" to "502") to chat.ChatFragment::class)) {
            // A title unique per push type lets its notification be found among those already
            // posted.
            val title = "Push " + push["type"]
            // As Firebase hands a data message to the app's service.
            service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", title)
                    .putExtra("from", "1234567890").putExtra("title", title).putExtra("text", "<b>Open</b> it").apply { push.forEach { (k, v) -> putExtra(k, v) } })
            waitFor(title) { notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TITLE) == title } }
            // Takes the latest notification with that title and reads back the Intent saved in its
            // content PendingIntent.
            val tap = shadowOf(notifications.allNotifications.last { it.extras.getString(Notification.EXTRA_TITLE) == title }.contentIntent).savedIntent
            // Launching MainActivity with that Intent plays the notification tap.
            withMain(tap) { activity ->
                waitFor("the screen of $title") { screen.isInstance(top(activity)) }
                print(activity, title)
            }
        }
        controller.destroy()
    }

    @Test
    fun myQrCodeDecodesToTheUsersData() {
        withMain { activity ->
            openFromOtherTab(activity, R.id.qr_code_layout)
            waitFor("the QR code") { (top(activity) as? app.datepicker.QrCodeFragment)?.view?.findViewById<ImageView>(R.id.qrCodeIV)?.drawable != null }
            // The QR image is read back from the ImageView's drawable as a bitmap.
            val bitmap = top(activity)!!.requireView().findViewById<ImageView>(R.id.qrCodeIV).drawable.toBitmap()
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            // ZXing decodes the pixels: ARGB values become luminance, HybridBinarizer turns them
            // into black and white, and QRCodeReader reads the code.
            val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
            // The code must carry exactly this string: a fixed prefix, the user's id and e-mail.
            assertEquals("user:1:ivan@example.com", text)
        }
    }
}
