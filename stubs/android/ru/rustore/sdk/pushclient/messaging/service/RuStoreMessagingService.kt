// Stand-in for the RuStore push client's service base (ru.rustore.sdk.pushclient), which no
// registry here serves. A push reaches it as an Intent that starts the service: each string extra
// of the Intent becomes a field of the message's data, handed to onMessageReceived.
package ru.rustore.sdk.pushclient.messaging.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage

abstract class RuStoreMessagingService : Service() {

    /**
     * Never called in this stub, which gets no token; the RuStore client calls it with each new
     * push token.
     */
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onDeletedMessages() {}

    open fun onError(errors: List<RuStorePushClientException>) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (extras != null) {
            onMessageReceived(RemoteMessage(extras.keySet().mapNotNull { key -> extras.getString(key)?.let { key to it } }.toMap()))
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
