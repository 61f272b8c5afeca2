/*
 * Holds the user's token for the chat calls and issues them. Most calls push the token to
 * EventsRepository again and delegate to its instance. Sending, uploading and editing build their
 * own URLs against ApiClient, with the token as the last query parameter. A token setter must run
 * first; otherwise every request throws before anything is sent.
 */
package app.events4

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.eventsync.ApiClient
import app.eventsync.UploadProgressReporter
import app.model.ChatSendRequest
import app.model.MessagesRequest
import app.model.Question
import app.model.SelectAnswerQuestion
import app.model.SendRequest
import com.github.kittinunf.fuel.core.DataPart
import com.github.kittinunf.fuel.gson.responseObject
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import repository.EventsRepository
import kotlin.jvm.internal.Ref.LongRef

/**
 * The chat API of the signed-in user: it keeps the auth token that every chat request carries and
 * sends the chat requests (create a chat, read, send, edit and delete messages, favourites, polls
 * and questions). The calls that repository.EventsRepository already makes are handed to it with
 * this token; the others are built here the same way.
 *
 * Callers reach the one instance under several names: ServerApi.instance / INSTANCE / Companion /
 * companion / chatApi / apiService, and ServerApi.authStore for the token.
 */
object ServerApi {

    /** The token of the signed-in user; set through one of the token setters before a request. */
    private var authtoken: String? = null

    /**
     * All six fields point at the same object, so state set through one name is seen through every
     * other.
     */
    @JvmField
    val authStore: ServerApi = this

    @JvmField
    val instance: ServerApi = this

    @JvmField
    val chatApi: ServerApi = this

    @JvmField
    val apiService: ServerApi = this

    @JvmField
    val companion: ServerApi = this

    @JvmField
    val Companion: ServerApi = this

    // --- The token, under the names its callers use ---

    @Synchronized
    fun setToken(token: String) {
        // Stored here and also pushed to EventsRepository at once, so calls made straight to the
        // repository use the new token too.
        authtoken = token
        EventsRepository.setAuthToken(token)
    }

    /**
     * setAuthToken, save, saveToken and create all end in setToken, so they share its locking and
     * its push to the repository.
     */
    fun setAuthToken(token: String) = setToken(token)

    fun save(token: String) = setToken(token)

    fun saveToken(token: String) = setToken(token)

    /** Sets the token and returns this store. */
    fun create(token: String): ServerApi {
        setToken(token)
        return this
    }

    /**
     * Throws UninitializedPropertyAccessException until a setter has run, which stops every
     * request method before it builds a URL or sends anything.
     */
    private fun token(): String =
        authtoken ?: throw UninitializedPropertyAccessException("authtoken")

    /** The shared repository that sends the chat calls, with this token. */
    private fun repository(): EventsRepository {
        // Pushed again on every call, so the repository carries this object's token even if
        // another token was set on it in between.
        EventsRepository.setAuthToken(token())
        return EventsRepository.instance
    }

    // --- Chat requests ---

    fun createChat(receiverId: Int, onSuccess: (ChatSendRequest) -> Unit, onFailure: (String?) -> Unit) =
        repository().createChat(receiverId, onSuccess, onFailure)

    fun getMessage(chatId: Int, messageId: Int, onSuccess: (MessagesRequest) -> Unit, onFailure: (String?) -> Unit) =
        repository().getMessage(chatId, messageId, onSuccess, onFailure)

    /**
     * The repository's nullable error text is made non-null here: null becomes an empty string.
     */
    fun getChatMessages(chatId: Int, offset: Int, count: Int, onSuccess: (MessagesRequest) -> Unit, onError: (String) -> Unit) =
        repository().getChatMessages(chatId, offset, count, onSuccess) { onError(it.orEmpty()) }

    fun switchFavorite(isFavorite: Boolean, messageId: Int, onSuccess: (SendRequest) -> Unit, onError: (String?) -> Unit) =
        repository().switchFavorite(isFavorite, messageId, onSuccess, onError)

    fun deleteMessage(messageId: Int, onSuccess: (SendRequest) -> Unit, onError: (String?) -> Unit) =
        repository().deleteMessage(messageId, onSuccess, onError)

    fun setPollStatus(pollId: Int, status: Int, onSuccess: () -> Unit, onError: (String?) -> Unit) =
        repository().setPollStatus(pollId, status, onSuccess, onError)

    fun selectAnswerQuestion(
        questionId: Int,
        selectAnswerQuestion: SelectAnswerQuestion,
        onSuccess: () -> Unit,
        onError: (String?) -> Unit
    ) = repository().selectAnswerQuestion(questionId, selectAnswerQuestion, onSuccess, onError)

    fun getQuestionById(questionId: Int, onSuccess: (Question) -> Unit, onError: (String?) -> Unit) =
        repository().getQuestionById(questionId, onSuccess, onError)

    /** The question (appeal) by its id; the same request as getQuestionById. */
    fun getQuestion(questionId: Int, onSuccess: (Question) -> Unit, onError: (String?) -> Unit) =
        getQuestionById(questionId, onSuccess, onError)

    fun retractAnswerQuestion(questionId: Int, onSuccess: () -> Unit, onError: (String?) -> Unit) =
        repository().retractAnswerQuestion(questionId, onSuccess, onError)

    /** Sends a text message to the chat, as a reply to replyId. */
    fun addMessage(chatId: Int, text: String, replyId: Int, onSuccess: (SendRequest) -> Unit, onError: (String) -> Unit) {
        // The URL, and with it the token check, comes first; a missing token throws to the caller
        // instead of reaching onError.
        val url = addMessageUrl(chatId, text, replyId)
        val client = ApiClient.getInstance()
        client.createClient().get(client.baseUrl + url)
            .responseObject<SendRequest> { _, _, result ->
                Log.d("HTTP", "REQUEST success " + client.baseUrl + url.substringBefore("&authtoken="))
                result.success { onSuccess(it) }
                // A result matches only one of success and failure, so exactly one callback runs;
                // a null error message reaches onError as an empty string.
                result.failure { onError(it.message.orEmpty()) }
            }
    }

    /**
     * Sends a message with a file: a multipart upload of filePart to AddMessage, whose progress
     * (bytes sent, percent) goes to statusProgressLD.
     */
    fun uploadFile(
        text: String,
        chatId: Int,
        replyId: Int,
        filePart: DataPart,
        statusProgressLD: MutableLiveData<Pair<Long, Int>>,
        onSuccess: (SendRequest) -> Unit,
        onError: (String?) -> Unit
    ) {
        val url = addMessageUrl(chatId, text, replyId)
        val client = ApiClient.getInstance()
        val request = client.createClient().upload(client.baseUrl + url)
        request.add(filePart)
        // Each upload gets its own LongRef, so nothing in it carries over from an earlier upload.
        // The text and ids travel in the query, and the file alone in the multipart body.
        request.requestProgress(UploadProgressReporter(url, LongRef(), filePart, statusProgressLD))
            .responseObject<SendRequest> { _, _, result ->
                Log.d("HTTP", "REQUEST success " + client.baseUrl + url.substringBefore("&authtoken="))
                result.success { onSuccess(it) }
                // Unlike in addMessage, the error text is passed on as it is and may be null.
                result.failure { onError(it.message) }
            }
    }

    /** Replaces the text of the message messageId. */
    fun editMessageFile(text: String, messageId: Int, onSuccess: (ChatSendRequest) -> Unit, onError: (String?) -> Unit) {
        // Sent as a GET with the new text percent-encoded in the query; the reply is parsed as a
        // ChatSendRequest rather than a SendRequest.
        val url = "EditMessage?messageId=$messageId&text=${Uri.encode(text)}&authtoken=${token()}"
        val client = ApiClient.getInstance()
        client.createClient().get(client.baseUrl + url)
            .responseObject<ChatSendRequest> { _, _, result ->
                Log.d("HTTP", "REQUEST success " + client.baseUrl + url.substringBefore("&authtoken="))
                result.success { onSuccess(it) }
                result.failure { onError(it.message) }
            }
    }

    /**
     * Uri.encode escapes everything but letters, digits and a few marks, so text such as "a&b c"
     * becomes a%26b%20c and cannot split the query.
     */
    private fun addMessageUrl(chatId: Int, text: String, replyId: Int): String =
        "AddMessage?chatId=$chatId&text=${Uri.encode(text)}&replyId=$replyId&authtoken=${token()}"
}
