/*
 * Implements ChatPresenter for a chat screen hosted by MainActivity, turning each presenter call
 * into either a server request or a subscription to ChatConnection.INSTANCE streams. Request
 * methods read the auth token from preferences, hand it to an auth store, and forward the server's
 * result to the caller's callbacks; when no token is stored they do nothing and invoke no
 * callback. The subscription methods register observers with the activity as owner, and release
 * resets the connection and removes those observers again. The chat field, filled by showMessage,
 * must be set before loadPage, which reads its message count.
 */
package chat

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.FileSharer
import app.core.showLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.events4.ChatConnection
import app.events4.ChatRepository
import app.events4.ServerApi
import app.model.ChatData
import app.model.Message
import app.model.MessageAttachment
import app.model.Question
import app.model.SelectAnswerQuestion
import com.sylatia.youevents.MainActivity
import java.io.File

/**
 * activity supplies the context for preferences, file paths, snackbars and broadcasts, and is the
 * lifecycle owner for every observer registered here.
 */
class DialogChatInteractor(@JvmField val activity: MainActivity) : ChatPresenter {
    init {
        // The instance is created but not kept
        MutableLiveData<Any>()
    }

    /**
     * Last chat passed to showMessage and returned by getSelectedMessage; loadPage dereferences
     * its messagesCount with !!, so loadPage throws while this is still null.
     */
    @JvmField var chat: ChatData? = null
    override fun loadChat(chatId: Int, onSuccess: (ChatData) -> Unit, onError: (String) -> Unit) {
        // Unlike the other requests, this one uses the auth store of ChatRepository and calls
        // chatData on the store that create returns.
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            val authStore = ChatRepository.authStore
            val newAuthStore = authStore.create(it)
            newAuthStore.chatData(
                chatId,
                onSuccess = { chat -> onSuccess(chat) },
                onError = { error -> onError(error) }
            )
        }
    }

    override fun release() {
        // Resets the shared connection and then detaches every observer this activity registered
        // on statusCode, statusMessage and pendingCount through loadMessages, observeMessages and
        // loadFavorites.
        val instance = ChatConnection.INSTANCE
        instance.reset()
        instance.statusCode.removeObservers(activity)
        instance.statusMessage.removeObservers(activity)
        instance.pendingCount.removeObservers(activity)
        Log.i("Log TAGG", "Rebbit: stopObserve DIALOG")

    }

    override fun deleteMessage(messageId: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            ServerApi.authStore.create(it)
            // Sends retractAnswerQuestion for the given id; a null error from the server is
            // dropped without calling onError, as in the other requests that wrap the error in
            // let.
            ServerApi.instance.retractAnswerQuestion(messageId, onSuccess = {
                onSuccess()
            }, onError = { error ->
                error?.let { onError(it) }
            })
        }
    }

    override fun uploadFile(attachment: MessageAttachment,
        statusProgressLD: MutableLiveData<Pair<Long, Int>>, progressStatus: (Int) -> Unit
    ){
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        // The token is appended as a query parameter, so the download URL carries the credential.
        val attachmentUrl = "https://app.example/${attachment.url}?authtoken=${authToken}"
        // Files go to the first app-specific external Downloads directory.
        val path = ContextCompat.getExternalFilesDirs(activity, Environment.DIRECTORY_DOWNLOADS).first().path

        showLongSnackbarText(activity, "Идет скачивание")
        // A null name skips the download entirely, although the snackbar has already been shown.
        attachment.name?.let { name ->
            val baseDir = File(path)
            val file = File(baseDir, name)
            // Rejects names that resolve outside the base directory, for example "../x"; the
            // separator is appended so that a sibling such as Downloads2 does not pass the prefix
            // test against Downloads. A rejected name returns silently.
            if (!file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) return@let
            // A null size throws here.
            val bytes = attachment.size?.toLong()!!
            // The trailing lambda runs once the download completes: the file is copied to the
            // public downloads and then opened through a content URI.
            ApiClient.getInstance().downloadFile(attachmentUrl, bytes, path, name, progressStatus, statusProgressLD) {
                FileSharer(activity).copyToDownloads(file)
                // The authority must match the FileProvider declared for this package, or
                // getUriForFile throws.
                val authorities = "${activity.packageName}.provider";
                val uri: Uri = FileProvider.getUriForFile(activity, authorities, file);
                FileSharer(activity).openFile(file, uri);
            }
        }
    }


    override fun sendMessage(
        chatId: Int,
        selectAnswerQuestion: SelectAnswerQuestion,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            ServerApi.authStore.create(it)
            // Posts the selected answer for the chat; success carries no payload.
            ServerApi.instance.selectAnswerQuestion(chatId, selectAnswerQuestion,onSuccess = {
                onSuccess()
            }, onError = { error ->
                error?.let { onError(it) }
            })
        }
    }
    override fun loadDialog(chatId: Int, onSuccess: (Question) -> Unit, onError: (String) -> Unit) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            ServerApi.authStore.create(it)
            // Fetches one Question by id and passes it straight to onSuccess.
            ServerApi.instance.getQuestionById(chatId, onSuccess = {
                onSuccess(it)
            }, onError = { error ->
                error?.let { onError(it) }
            })
        }
    }
    override fun loadMessages(chatId: Int, onSuccess: (List<Message>, Boolean, Int) -> Unit, failure: (String) -> Unit) {
        val instance = ChatConnection.INSTANCE
        // Each call adds a new ChatCountObserver bound to this interactor and chatId, so repeated
        // calls stack observers until release removes them.
        instance.statusCode.observe(activity,
          ChatCountObserver(this, chatId, onSuccess)
        )
    }
    override fun loadPage(chatId: Int, page: Int, onSuccess: (List<Message>, Boolean) -> Unit, onError: (String) -> Unit) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            // Requests up to 30 messages ending page messages before the total count: newCount is
            // the offset and pageCount the size. With messagesCount 100 and page 20, the 80
            // remaining exceed 30, so the offset is 50 and the size 30; with messagesCount 40 and
            // page 20, the offset is 0 and the size 20.
            var newCount = 0
            Log.i("TAGG", "DIALOG DialogInteractor chatMessages messageCount $page chat?.messagesCount!! ${chat?.messagesCount!!}")
            // When page is at or beyond messagesCount, the method returns and neither callback
            // runs.
            if (chat?.messagesCount!! <= page) { return }
            // A remainder of exactly 30 keeps newCount at 0 and yields pageCount 30.
            if (chat?.messagesCount!! - page > 30) newCount = chat?.messagesCount!! - page - 30
            var pageCount: Int =
                if (newCount == 0) {
                    chat?.messagesCount!! - page
                } else {
                    30
                }
            ServerApi.authStore.create(it)
            ServerApi.instance.getChatMessages(chatId, newCount, pageCount, onSuccess = { response ->
                onSuccess(response.messages, response.readonly)
            }, onError = { error ->
                onError(error)
            })
        }
    }
    override fun loadMessagesPage(chatId: Int, messageCount: Int, pageSize: Int?, onSuccess: (List<Message>, Boolean, Int?) -> Unit,failure: (String) -> Unit) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            var newCount = 0
            Log.i("TAGG", "DIALOG DialogInteractor chatMessages messageCount ${messageCount}")
                // With messageCount 100 and pageSize 20, the offset is 80 and the size 20; a null
                // pageSize means 30. At 30 or fewer messages, the offset is 0 and the size is 30
                // regardless of pageSize.
                if (messageCount > 30) newCount = messageCount - (pageSize?:30)
            var pageCount: Int =
                if (messageCount > 30) pageSize?:30 else 30

            ServerApi.authStore.create(it)
            // pageSize is passed back to onSuccess unchanged, null included.
            ServerApi.instance.getChatMessages(chatId, newCount, pageCount, onSuccess = { response ->
                onSuccess(response.messages, response.readonly, pageSize)
            }, onError = { error ->
                failure(error)
            })
        }
    }
    override fun observeMessages(onChanged: (String) -> Unit, failure: () -> Unit) {
        val instance = ChatConnection.INSTANCE
        // Each call adds another StringObserver wrapping onChanged on statusMessage, removed only
        // by release.
        instance.statusMessage.observe(activity,
            StringObserver(onChanged)
        )
    }
    override fun setFavorite(favorite: Boolean, chatId: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            ServerApi.authStore.create(it)
            // A response with result false goes to onError with its message, or "Error load data"
            // when the message is null; the same rule holds in updateStatus, reportMessage and
            // uploadAttachment.
            ServerApi.instance.switchFavorite(favorite, chatId, onSuccess = { response ->
                if (response.result)
                    onSuccess()
                else {
                    onError(response.message ?: "Error load data")
                }
            }, onError = { error ->
                error?.let { onError(it) }
            })
        }
    }

    override fun showMessage(chat: ChatData?) {
        this.chat = chat
    }

    override fun getSelectedMessage(): ChatData? {
        return chat
    }

    override fun updateStatus(chatId: Int, messageId: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {

            ServerApi.authStore.create(it)
            // Calls the server's deleteMessage for messageId.
            ServerApi.instance.deleteMessage(messageId, onSuccess = { response ->
                if (response.result)
                    onSuccess()
                else {
                    onError(response.message ?: "Error load data")
                }
            }, onError = { error ->
                error?.let { onError(it) }
            })
        }
    }
    override fun retryMessage(chatId: Int, messageId: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {

            ServerApi.authStore.create(it)
            // Sends setPollStatus with both the chat id and the message id.
            ServerApi.instance.setPollStatus(chatId, messageId, onSuccess = {
                onSuccess()
            }, onError = { error ->
                error?.let { onError(it) }
            })
        }
    }
    override fun reportMessage(
        chatId: Int, text: String, replyId: Int, onSuccess: () -> Unit, onError: (String) -> Unit,
    ) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            ServerApi.authStore.create(it)
            // Posts the text as a reply to replyId; on success, onSuccess runs before the local
            // broadcast is sent.
            ServerApi.instance.addMessage(chatId, text, replyId, onSuccess = { response ->
                if (response.result) {
                    onSuccess()
                    sendBroadcastUpdate()
                    Log.i("TAGGObserve", "success3")
                } else {
                    onError(response.message ?: "Error load data")
                    Log.i("TAGGObserve", "error3")
                }
            }, onError = { error ->
                onError(error)
                Log.i("TAGGObserve", "error33")
            })
        }
    }

    override fun uploadAttachment(
        chatId: Int, text: String, replyId: Int, filePart: com.github.kittinunf.fuel.core.DataPart,
        statusProgressLD: MutableLiveData<Pair<Long, Int>>, onSuccess: () -> Unit, onError: (String) -> Unit
    ) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            ServerApi.authStore.create(it)
            // statusProgressLD is passed through to ServerApi together with the file part, and a
            // null transport error is dropped without calling onError.
            ServerApi.instance.uploadFile(text, chatId, replyId, filePart,  statusProgressLD,onSuccess = { response ->
                if (response.result) {
                    onSuccess()
                    Log.i("TAGGObserve", "success4")
                } else {
                    onError(response.message ?: "Error load data")
                    Log.i("TAGGObserve", "error4")
                }
            }, onError = { error ->
                error?.let {
                    onError(it)
                    Log.i("TAGGObserve", "error44")
                }
            })
        }
    }
    override fun downloadFile(text: String, messageId: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null)
        authToken?.let {
            ServerApi.authStore.create(it)
            // Sends editMessageFile with text and messageId; results are delivered through
            // LoadResultObserver, which also receives this interactor, and errors through
            // ErrorObserver.
            ServerApi.instance.editMessageFile(text, messageId,
                LoadResultObserver(onSuccess, this, onError),
                ErrorObserver(onError)
            )
        }
    }
    override fun loadFavorites(chatId: Int, onSuccess: (List<Message>, Boolean, Int) -> Unit, failure: (String) -> Unit) {
        val instance = ChatConnection.INSTANCE
        // Like loadMessages, each call adds another observer, here a ChatMessageObserver on
        // pendingCount, removed only by release.
        instance.pendingCount.observe(activity,
         ChatMessageObserver(this, chatId, onSuccess, failure)
        )
    }
    fun sendBroadcastUpdate() {
        // Receivers registered with LocalBroadcastManager for BROADCAST_GET_CHATS get this intent
        // with message_send set to true; in this class only a successful reportMessage triggers
        // it.
        val intent = Intent("BROADCAST_GET_CHATS")
        intent.putExtra("message_send", true)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        Log.i("onSendMessage", "SendBroadCastMessage")
    }

}
