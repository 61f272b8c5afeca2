/*
 * Handles RuStore push messages: the message "type" picks which repository or view model gets a
 * reload flag, and a payload with "text" then becomes a pair of notifications, one per message
 * plus a group summary. Every reload flag, and every push-token registration, first reads
 * "auth_token" from the "auth_data" preferences, and is skipped when no token is saved. Chat
 * messages show no notification while the app is foreground or visible. Support replies show none
 * while TechSupportChatFragment reports the chat as visible. onNewToken sends a new push token to
 * the backend through ApiClient.
 */
package com.sylatia.youevents.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.util.Log
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import app.events4.ChatRepository
import app.events4.ChatRepository2
import app.events4.DiaryRepository
import app.events4.EventRepository
import app.events4.EventSyncAction
import app.events4.NewsViewModel
import app.events4.ResponseParser
import app.eventsync.ApiClient
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.message.TechSupportChatFragment
import com.github.kittinunf.fuel.core.response
import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService
import com.google.gson.Gson
class PushMessagingRuStoreService : RuStoreMessagingService() {

    /**
     * Id of each per-message notification, also recorded in the chat and news id lists of
     * PushNotificationService; it is raised after each post, so messages get 0, 1, 2 and so on
     * within one service instance.
     */
    var notificationCounter: Int = 0
    /**
     * Set only in onNewToken from saved preferences, and checked with isInitialized before use, so
     * it is never read unset.
     */
    lateinit var authToken: String

    override fun onMessageReceived(message: RemoteMessage) {
        Log.i("TAGG", "onMessageReceived")
        // A message with an empty data map is ignored: no reload flag and no notification.
        if (message.data.isNotEmpty()) {
            val data = message.data
            Log.i("TAGG", "Message data payload: $data")
            val id = data["id"]
            val type = data["type"]

            // Stays true unless the NewChatMessage or AppealReply branch turns it off.
            var shouldShowNotification = true

            // A missing or unknown type sets no reload flag but can still produce a notification
            // below.
            type?.let {
                when (it) {
                    "ResolveTransfer", "SoonEvent", "ResolveAccount", "NewEvent", "EventNotice" -> {
                        // Repositories are fetched per auth token; postValue can be called from
                        // any thread, and observers see the value on the main thread.
                        val size = getSharedPreferences("auth_data", MODE_PRIVATE).getString(
                            "auth_token",
                            null
                        )
                        if (size != null) {
                            EventRepository.getInstance(size).loading.postValue(true)
                        }
                    }

                    "NewChatMessage" -> {
                        val size = getSharedPreferences("auth_data", MODE_PRIVATE).getString(
                            "auth_token",
                            null
                        )
                        if (size != null) {
                            ChatRepository.getInstance(size).loadingState.postValue(true)
                        }

                        // Проверяем состояние приложения
                        val appProcessInfo = android.app.ActivityManager.RunningAppProcessInfo()
                        // Fills appProcessInfo with this process's current importance.
                        android.app.ActivityManager.getMyMemoryState(appProcessInfo)
                        // Both foreground and merely visible count as in view, so either
                        // suppresses the chat notification.
                        val isInForeground =
                            appProcessInfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                                    appProcessInfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE

                        // Если приложение в фоне, показываем уведомление
                        shouldShowNotification = !isInForeground
                    }

                    "LiveEvent" -> {
                        val size = getSharedPreferences("auth_data", MODE_PRIVATE).getString(
                            "auth_token",
                            null
                        )
                        if (size != null) {
                            DiaryRepository.getInstance(size).needUpdate.postValue(true)
                        }
                    }
                    "NewNews" -> {
                        val size = getSharedPreferences("auth_data", MODE_PRIVATE).getString(
                            "auth_token",
                            null
                        )
                        if (size != null) {
                            // News reacts through its failed LiveData, which is set to true here.
                            NewsViewModel.getInstance(size).failed.postValue(true)
                        }

                    }

                    "ResolveMeeting", "NewMeeting" -> {
                        val size = getSharedPreferences("auth_data", MODE_PRIVATE).getString(
                            "auth_token",
                            null
                        )
                        if (size != null) {
                            val e = EventRepository.getInstance(size)
                            // Requires an integer id in the payload: a missing id throws
                            // NullPointerException and a non-numeric one NumberFormatException.
                            e.fetchUserEvent(id!!.toInt(), { null }, { })
                            DiaryRepository.getInstance(size).needUpdate.postValue(true)
                        }
                    }

                    "AppealReply" -> {
                        val size = getSharedPreferences("auth_data", MODE_PRIVATE).getString(
                            "auth_token",
                            null
                        )
                        if (size != null) {
                            ChatRepository2.getInstance(size).loadingState.postValue(true)
                        }

                        // Если чат открыт - не показываем уведомление
                        shouldShowNotification = !TechSupportChatFragment.isChatVisible
                    }
                }
            }

            // Both conditions are needed: no "text" key means no notification even for types that
            // allow one.
            if (data.containsKey("text") && shouldShowNotification) {
                val title = data["title"]
                // Renders HTML markup in the text as styled text for the notification.
                val text = Html.fromHtml(data["text"])
                // Falls back to NO_ID when the payload has no id; a non-numeric id throws here.
                val messageID = if (id != null) {
                    id.toInt()
                } else {
                    PushNotificationService.NO_ID
                }

                val action = data["type"]

                val i = Intent(this, MainActivity::class.java)
                // Combines type and id, e.g. "NewEvent/42". Intents with different actions are not
                // equal, so with request code 0 each type/id pair gets its own PendingIntent, and
                // FLAG_UPDATE_CURRENT only refreshes extras for a repeat of the same pair.
                i.action = "${data["type"]}/${data["id"]}"
                // If MainActivity is already in the task, activities above it are cleared and it
                // receives the intent.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.putExtra("type", data["type"])
                i.putExtra("id", data["id"])
                i.putExtra("eventType", data["eventType"])
                i.putExtra("title", data["title"])
                val pending = PendingIntent.getActivity(
                    this, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                val picture = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher
                )

                // Chat notifications are grouped by title, or the default chat group when the
                // title is absent. News uses one news group and every other type the default
                // group. Chat and news also log the child id in shared lists.
                val groupType =
                    when (type) {
                        "NewChatMessage" -> {
                            PushNotificationService.chatNotificationIds.add(notificationCounter)
                            title ?: PushNotificationService.DEFAULT_CHAT_GROUP_NOTIFICATION
                        }
                        "NewNews" -> {
                            PushNotificationService.newsNotificationIds.add(notificationCounter)
                            PushNotificationService.DEFAULT_NEWS_GROUP_NOTIFICATION
                        }
                        else -> {
                            PushNotificationService.DEFAULT_GROUP_NOTIFICATION
                        }
                    }

                // Only news uses its own channel, and both channels are created below before
                // posting.
                val channelId = when (type) {
                    "NewNews" -> getString(R.string.news_notification_channel_id)
                    else -> getString(R.string.default_notification_channel_id)
                }
                // Summary id: a chat summary is keyed by message id, so chats with different ids
                // keep separate summaries. News and all other types reuse one fixed id each, so a
                // second NewNews summary replaces the first.
                val notificationId = when (type) {
                    "NewChatMessage" -> messageID
                    "NewNews" -> PushNotificationService.NEWS_GROUP_ID
                    else -> PushNotificationService.DEFAULT_GROUP_ID
                }

                Log.i("TAGGGG", "groupType $groupType")
                Log.i("TAGGGG", "channelId $channelId")
                // Group summary whose inbox style holds only the current message's text line.
                val summaryBuilder = NotificationCompat.Builder(
                    this,
                    channelId
                )
                summaryBuilder.setSmallIcon(R.drawable.ic_pushnotification)
                summaryBuilder.setContentTitle(title)
                summaryBuilder.setContentText(text)
                summaryBuilder.setLargeIcon(picture)
                val inboxStyle = NotificationCompat.InboxStyle()
                text?.let { currentText ->
                    inboxStyle.addLine(currentText)
                }
                summaryBuilder.setStyle(inboxStyle)
                summaryBuilder.setGroup(groupType)
                summaryBuilder.setGroupSummary(true)
                summaryBuilder.setAutoCancel(true)
                summaryBuilder.setContentIntent(pending)
                val summaryNotification = summaryBuilder.build()

                // Per-message child in the same group, showing the full text in big-text style.
                val bigStyleNotBuilder = NotificationCompat.Builder(
                    this,
                    channelId
                )
                bigStyleNotBuilder.setContentTitle(title)
                bigStyleNotBuilder.setContentText(text)
                bigStyleNotBuilder.setAutoCancel(true)
                bigStyleNotBuilder.setContentIntent(pending)
                bigStyleNotBuilder.setLargeIcon(picture)
                bigStyleNotBuilder.setSmallIcon(R.drawable.ic_pushnotification)
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(text)
                bigStyleNotBuilder.setStyle(bigTextStyle)
                bigStyleNotBuilder.setGroup(groupType)

                val bigStyleNotification = bigStyleNotBuilder.build()

                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from Android O; calling createNotificationChannel again with
                // an existing id does not reset the user's importance or vibration choices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val defaultChannel = NotificationChannel(
                        getString(R.string.default_notification_channel_id),
                        getString(R.string.default_notification_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )

                    defaultChannel.description = getString(R.string.default_notification_channel_name)
                    defaultChannel.setShowBadge(true)
                    defaultChannel.canShowBadge()
                    defaultChannel.enableLights(true)
                    defaultChannel.lightColor = Color.BLUE
                    defaultChannel.enableVibration(true)
                    // Alternating off/on durations in milliseconds, starting with a 100 ms delay.
                    defaultChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
                    notificationManager.createNotificationChannel(defaultChannel)

                    val newsChannel = NotificationChannel(
                        getString(R.string.news_notification_channel_id),
                        getString(R.string.news_notification_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )

                    newsChannel.description = getString(R.string.news_notification_channel_name)
                    newsChannel.setShowBadge(true)
                    newsChannel.canShowBadge()
                    newsChannel.enableLights(true)
                    newsChannel.lightColor = Color.BLUE
                    newsChannel.enableVibration(true)
                    newsChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
                    notificationManager.createNotificationChannel(newsChannel)

                }

                val not3 = NotificationManagerCompat.from(this)
                // The child is posted under the counter id, then the summary under notificationId,
                // so the two never share an id unless the values happen to coincide.
                not3.notify(notificationCounter, bigStyleNotification)
                not3.notify(notificationId, summaryNotification)
                // Raised only after both posts, so the next message gets a fresh child id.
                notificationCounter += 1
            }
        }
    }

    override fun onNewToken(token: String) {
        // With no saved token and none set earlier in this instance, registration is skipped
        // entirely.
        val size = getSharedPreferences("auth_data", MODE_PRIVATE).getString("auth_token", null)
        if (size != null) {
            authToken = size
        }
        if (this::authToken.isInitialized) {
            // Built by plain concatenation, so both tokens go into the URL unencoded.
            val method =
                "SetPushNotificationToken?authtoken=" + authToken + "&pushToken=" + token + "&type=1"

            val api = ApiClient.HOLDER.get()
            // Fuel GET whose result is handled by ResponseParser and EventSyncAction, which is
            // given the client and method.
            api.createClient().get(api.baseUrl + method).response(
                ResponseParser(Gson()),
                EventSyncAction(
                    api,
                    method
                )
            )
        }
    }

    /**
     * Notice of deleted messages is ignored; nothing is refetched.
     */
    override fun onDeletedMessages() {
    }

    override fun onError(errors: List<RuStorePushClientException>) {
        // Errors are only printed, with no retry.
        for (error in errors) {
            error.printStackTrace()
        }
    }
}
