/*
 * Turns Firebase data messages into app-state refreshes and grouped system notifications, and
 * sends the device's push token to the backend. For each data message, onMessageReceived reads the
 * "type" field, signals the matching repository to reload using the auth token stored in the
 * "auth_data" preferences, and decides whether a notification should show. If the payload has
 * "text" and showing is allowed, it posts a child notification with a rising counter id plus a
 * group summary with a per-type id. Companion state holds the group keys, the fixed summary ids
 * and lists of child ids that persist across service instances.
 */
package com.sylatia.youevents.services

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.R
import app.model.SendRequest
import app.message.TechSupportChatFragment
import app.eventsync.ApiClient
import app.eventsync.request
import repository.AuthSession
import app.events4.ChatRepository
import app.events4.ChatRepository2
import app.events4.DiaryRepository
import app.events4.EventRepository
import app.events4.NewsViewModel
import java.util.ArrayList

class PushNotificationService : FirebaseMessagingService() {

    /**
     * Set only by onNewToken when a stored auth token exists; sendPushNotificationToken checks
     * isInitialized and sends nothing while it is unset.
     */
    lateinit var authtoken: String
    /**
     * Id for the next child notification; it is an instance field, so it starts again at 0
     * whenever a new service instance is created.
     */
    var notificationCount = 0

    /**
     * Only the data payload drives refreshes and notifications; the notification payload is just
     * logged at the end.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i("TAGG", "onMessageReceived")
        if (remoteMessage.data.isNotEmpty()) {
            Log.i("TAGG", "Message data payload: " + remoteMessage.data)
            val id = remoteMessage.data["id"]
            val vm = AuthSession.getInstance()
            // Posted for every data message, before the per-type handling below.
            vm.pushReceived.postValue(true)
            // Cleared by the chat cases when the conversation is already on screen, so the
            // repository refresh still happens but nothing is posted.
            var hasNotification = true
            when (remoteMessage.data["type"]) {
                in listOf("NewEvent", "ResolveAccount", "EventNotice", "SoonEvent", "ResolveTransfer") -> {
                    val sharedPreferences = getSharedPreferences("auth_data", Context.MODE_PRIVATE)
                    val authToken = sharedPreferences.getString("auth_token", null)
                    if (authToken != null) {
                        val vm = EventRepository.getInstance(authToken)
                        vm.loading.postValue(true)
                    }

                }
                "NewNews" -> {
                    val sharedPreferences = getSharedPreferences("auth_data", Context.MODE_PRIVATE)
                    val authToken = sharedPreferences.getString("auth_token", null)
                    if (authToken != null) {
                        val vm = NewsViewModel.getInstance(authToken)
                        vm.failed.postValue(true)
                    }
                }
                "AppealReply" -> {
                    val sharedPreferences = getSharedPreferences("auth_data", Context.MODE_PRIVATE)
                    val authToken = sharedPreferences.getString("auth_token", null)
                    if (authToken != null) {
                        val vm = ChatRepository2.getInstance(authToken)
                        vm.loadingState.postValue(true)
                    }
                    // A static flag on the fragment, so the check needs no reference to a live
                    // view.
                    if (TechSupportChatFragment.isChatVisible) {
                        hasNotification = false
                    }
                }
                "NewChatMessage" -> {
                    val sharedPreferences = getSharedPreferences("auth_data", Context.MODE_PRIVATE)
                    val authToken = sharedPreferences.getString("auth_token", null)
                    if (authToken != null) {
                        val vm = ChatRepository.getInstance(authToken)
                        vm.loadingState.postValue(true)
                    }
                    // No chat notification while the app is on screen
                    val appProcessInfo = ActivityManager.RunningAppProcessInfo()
                    // Fills the info object with this process's current importance; visible or
                    // foreground means the user can already see the app.
                    ActivityManager.getMyMemoryState(appProcessInfo)
                    if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        hasNotification = false
                    }
                }
                "LiveEvent" -> {
                    val sharedPreferences = getSharedPreferences("auth_data", Context.MODE_PRIVATE)
                    val authToken = sharedPreferences.getString("auth_token", null)
                    if (authToken != null) {
                        val vm = DiaryRepository.getInstance(authToken)
                        vm.needUpdate.postValue(true)
                    }
                }
                "OnSignEvent" -> {
                    // Uses the outer AuthSession object, because this branch declares no
                    // repository of its own.
                    vm.signEventReceived.postValue(true)
                }
                "NewMeeting", "ResolveMeeting" -> {
                    val sharedPreferences = getSharedPreferences("auth_data", Context.MODE_PRIVATE)
                    val authToken = sharedPreferences.getString("auth_token", null)
                    if (authToken != null) {
                        val vm = EventRepository.getInstance(authToken)
                        // The payload must carry a numeric "id" here: a missing one throws at the
                        // !! and a non-numeric one throws in toInt. Both callbacks only return
                        // their argument.
                        vm.fetchUserEvent(id!!.toInt(),
                                { model -> model },
                                { error -> error })
                        DiaryRepository.getInstance(authToken).needUpdate.postValue(true)
                    }
                }
            }
            // Messages without "text" only trigger the refresh above and never produce a
            // notification.
            if (remoteMessage.data.containsKey("text") && hasNotification) {
                val d = Html.fromHtml(remoteMessage.data["text"])
                // Writes the HTML-stripped, trimmed text back into the payload, so the read on the
                // next lines gets plain text. That text is parsed a second time to build the
                // displayed content.
                remoteMessage.data["text"] = d.trim().toString()
                // Holds the title, which becomes the content title and, for chat, the group key.
                val text = remoteMessage.data.getOrDefault("title", null)
                val content = Html.fromHtml(remoteMessage.data.getOrDefault("text", null))
                // Starts as the message id, or NO_ID when "id" is absent. A non-numeric id throws
                // here. The when below overrides it for every type except chat.
                var notificationId = remoteMessage.data.getOrDefault("id", null)?.toInt() ?: NO_ID
                val type = remoteMessage.data.getOrDefault("type", null)
                val intent = Intent(this, MainActivity::class.java).apply {
                    // Making the action "type/id", for example "NewEvent/42", keeps intents for
                    // different messages distinct, even though all use request code 0. A repeat of
                    // the same type and id reuses the pending intent and has its extras replaced
                    // by FLAG_UPDATE_CURRENT.
                    action = "${remoteMessage.data["type"]}/${remoteMessage.data["id"]}"
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("type", remoteMessage.data["type"])
                    putExtra("id", remoteMessage.data["id"])
                    putExtra("eventType", remoteMessage.data["eventType"])
                    putExtra("title", remoteMessage.data["title"])
                    putExtra("sectionId", remoteMessage.data["sectionId"])
                    putExtra("sectionType", remoteMessage.data["sectionType"])
                    putExtra("pollId", remoteMessage.data["pollId"])
                }
                // FLAG_IMMUTABLE stops the receiver from altering the intent; it is required for
                // pending intents when targeting recent Android versions.
                val pendingIntent: PendingIntent =
                        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val largeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                val groupType: String
                val channelId: String
                // Picks the group key, the summary id and the channel. Chat groups by title and
                // uses the message id as the summary id, so each distinct title gets its own
                // summary. News and all other types share fixed summary ids of -300 and -100, so a
                // newer summary replaces the older one.
                when (remoteMessage.data.getOrDefault("type", null)) {
                    "NewChatMessage" -> {
                        groupType = text ?: DEFAULT_CHAT_GROUP_NOTIFICATION
                        // Records the child id that will be posted below, before notificationCount
                        // is incremented.
                        chatNotificationIds.add(notificationCount)
                        channelId = getString(R.string.default_notification_channel_id)
                    }
                    "NewNews" -> {
                        groupType = DEFAULT_NEWS_GROUP_NOTIFICATION
                        notificationId = NEWS_GROUP_ID
                        newsNotificationIds.add(notificationCount)
                        channelId = getString(R.string.news_notification_channel_id)
                    }
                    else -> {
                        groupType = DEFAULT_GROUP_NOTIFICATION
                        notificationId = DEFAULT_GROUP_ID
                        channelId = getString(R.string.default_notification_channel_id)
                    }
                }
                Log.i("TAGGGG", "groupType $groupType")
                Log.i("TAGGGG", "channelId $channelId")
                // Summary notification: setGroupSummary makes it the collapsed header of the
                // group. Its InboxStyle lists only the current message's line.
                val notificationBuilder = NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_pushnotification)
                        .setContentTitle(text)
                        .setContentText(content)
                        .setLargeIcon(largeIcon)
                        .setStyle(NotificationCompat.InboxStyle().addLine(content))
                        .setGroup(groupType)
                        .setGroupSummary(true)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                val group = notificationBuilder.build()
                // Child notification shown inside the group, with the full text expandable through
                // BigTextStyle.
                val notificationBuilder2 = NotificationCompat.Builder(this, channelId)
                        .setContentTitle(text)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.ic_pushnotification)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                        .setGroup(groupType)
                val notification = notificationBuilder2.build()
                val notificationManager =
                        getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from Android 8 on. Both are registered on every
                // notification. Re-creating an existing channel only updates its name and
                // description, so the importance, lights and vibration set here apply only when
                // the channel is first created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // High importance, so chat and general notifications can pop up as heads-up
                    // alerts.
                    val channel =
                            NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
                    channel.description = getString(R.string.default_notification_channel_name)
                    channel.setShowBadge(true)
                    channel.canShowBadge()
                    channel.enableLights(true)
                    channel.lightColor = Color.BLUE
                    channel.enableVibration(true)
                    channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
                    notificationManager.createNotificationChannel(channel)
                    // News uses default importance: shown and sounded, without a heads-up alert.
                    val channel2 =
                            NotificationChannel(getString(R.string.news_notification_channel_id), getString(R.string.news_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
                    channel2.description = getString(R.string.news_notification_channel_name)
                    channel2.setShowBadge(true)
                    channel2.canShowBadge()
                    channel2.enableLights(true)
                    channel2.lightColor = Color.BLUE
                    channel2.enableVibration(true)
                    channel2.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
                    notificationManager.createNotificationChannel(channel2)
                }
                val notificationManagerNotCompat = NotificationManagerCompat.from(this)
                val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                // Without the permission nothing is posted and the counter stays the same.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    // Posting the child before the summary means the summary has a member when it
                    // appears. Example: the first NewNews message posts child 0 and summary -300,
                    // and the next one posts child 1 and replaces summary -300.
                    notificationManagerNotCompat.notify(notificationCount, notification)
                    notificationManagerNotCompat.notify(notificationId, group)
                    notificationCount++
                }
            }
        }

        remoteMessage.notification?.let {
            Log.i("TAGG", "Message Notification Body: ${it.body}")
        }
    }

    /**
     * Called when Firebase issues or rotates the token. The token is forwarded only if a login
     * token is already stored; otherwise sendPushNotificationToken does nothing.
     */
    override fun onNewToken(token: String) {
        val sharedPreferences = this.getSharedPreferences("auth_data", Context.MODE_PRIVATE)
        val authToken = sharedPreferences.getString("auth_token", null)
        if (authToken != null) {
            this.authtoken = authToken
        }
        sendPushNotificationToken(token, null, null)
    }

    fun sendPushNotificationToken(
        pushToken: String,
        onSuccess: ((SendRequest) -> Unit)? = null,
        onError: ((Error) -> Unit)? = null
    ) {
        // This guard is the only check. With authtoken unset, no request is made and neither
        // callback runs.
        if (this::authtoken.isInitialized) {
            MainApplication.getInstance()
            // The query string is built by concatenation, and type=1 is sent on every call.
            // Exceptions reach onError wrapped in Error with their message.
            ApiClient.getInstance().request<SendRequest>(
                "SetPushNotificationToken?authtoken=" + authtoken + "&pushToken=" + pushToken + "&type=" + 1,
                { response ->
                    onSuccess?.invoke(response)
                    Log.i("TAGG", "success sendPushNotificationTokenToServer")
                },
                { exception ->
                    onError?.invoke(Error(exception.message))
                    Log.i("TAGG", "failure sendPushNotificationTokenToServer")
                }
            )
        }
    }

    override fun onCreate() {
        // Runs every time the system creates the service. It subscribes to a topic named after the
        // default channel id, so broadcasts to that topic reach this device.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.default_notification_channel_id))
    }

    companion object {
        /**
         * Built directly at class load, so it is separate from any instance the system creates to
         * deliver messages. Its authtoken and notificationCount are not shared with those
         * instances.
         */
        private val INSTANCE = PushNotificationService()
        const val DEFAULT_GROUP_NOTIFICATION = "com.sylatia.youevents.DEFAULT_GROUP_NOTIFICATION"
        const val DEFAULT_CHAT_GROUP_NOTIFICATION = "com.sylatia.youevents.DEFAULT_GROUP_NOTIFICATION_CHATS"
        const val DEFAULT_NEWS_GROUP_NOTIFICATION = "com.sylatia.youevents.DEFAULT_GROUP_NOTIFICATION_NEWS"
        const val DEFAULT_GROUP_ID = -100
        const val NO_ID = -200
        const val NEWS_GROUP_ID = -300
        /**
         * Kept in the companion, so these child ids survive across service instances for the life
         * of the process.
         */
        val chatNotificationIds: ArrayList<Int> = arrayListOf()
        val newsNotificationIds: ArrayList<Int> = arrayListOf()

        /**
         * Always returns the same companion-held object described above.
         */
        @Synchronized
        fun getInstance(): PushNotificationService {
            return INSTANCE
        }
    }
}
