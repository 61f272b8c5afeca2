/*
 * Carries out contact actions for an account screen on behalf of MainActivity: checking whether an
 * account belongs to the stored user, opening an email chooser, placing a phone call, and finding
 * or creating a chat. Chat creation runs through ServerApi, and two handler classes turn its
 * response or error into the caller's callbacks.
 */
package app.account

import android.content.Intent
import android.net.Uri
import app.dialogs.AppUtil
import app.events4.ServerApi
import app.events4.ChatRepository
import app.model.Account
import app.model.ChatData
import app.model.ChatSendRequest
import app.model.Helpers
import androidx.core.app.ActivityCompat
import app.util.DateParser
import androidx.core.content.ContextCompat
import com.sylatia.youevents.MainActivity

class ContactActions(private val activity: MainActivity) : PresenterCallbacks {

    override fun isAccountValid(account: Account): Boolean {
        // A null user gives false; with stored id 42, a user with id 42 gives true.
        return account?.user?.let { Helpers.readSharedInt(activity, "context", "user_ids", 0, "user_id", 0) == it.id } ?: false
    }

    override fun showTitle(title: String) {
        // The title is used as the mail address in the mailto URI.
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("mailto:$title")
        ).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK }
        activity.startActivity(Intent.createChooser(intent, ""))
    }

    override fun showMessage(message: String) {
        // 0 is PERMISSION_GRANTED; without it the permission is requested with code 1 and this
        // call places no call.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf("android.permission.CALL_PHONE"), 1
            )
        } else {
            val dialIntent = Intent("android.intent.action.CALL")
            // An extension number follows the main number after the marker
            if (message.contains("доб")) {
                // For "123 <marker> 45" only "123 " is normalized, so the extension is not
                // dialled.
                val number = DateParser.normalizePhone(message.substringBefore("доб"))
                dialIntent.data = Uri.parse("tel:+$number")
            } else {
                dialIntent.data = Uri.parse("tel:+${DateParser.normalizePhone(message)}")
            }
            activity.startActivity(dialIntent)
        }
    }

    override fun pickItem(
        targetId: Int,
        onSuccess: (ChatData) -> Unit,
        onError: (String) -> Unit
    ) {
        // Without a token neither callback is called.
        val token = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        if (token != null) {
            val repository = ChatRepository.provider
            // When blockSelfChat returns true the method ends without calling either callback.
            if (repository.withToken(token).blockSelfChat(targetId, activity)) return

            // A known chat is returned at once; a new one arrives only after the server replies.
            val existingChat = repository.withToken(token).findChatForUser(targetId)
            if (existingChat == null) {
                // The token is stored before the request is sent.
                ServerApi.authStore.saveToken(token)
                ServerApi.apiService.createChat(
                    targetId,
                    ResultHandler(onError, onSuccess),
                    ErrorHandler(onError)
                )
            } else {
                onSuccess(existingChat)
            }
        }
    }

    private class ResultHandler(
        private val onError: (String) -> Unit,
        private val onSuccess: (ChatData) -> Unit
    ) : (ChatSendRequest) -> Unit {
        override fun invoke(response: ChatSendRequest) {
            if (response.result) {
                // A successful response with no chat calls neither callback.
                val chat = response.chat ?: return
                onSuccess(chat)
            } else {
                // A missing message reaches onError as an empty string.
                val message = response.message ?: ""
                onError(message)
            }
        }
    }

    private class ErrorHandler(private val onError: (String) -> Unit) : (String?) -> Unit {
        override fun invoke(error: String?) {
            // A null error reaches onError as an empty string.
            onError(error ?: "")
        }
    }
}
