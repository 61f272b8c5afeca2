package app.events4

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatia.youevents.MainActivity
import app.core.showLongSnackbarText
import app.eventsync.ApiClient
import app.model.ChatData
import app.model.ChatRequest
import java.io.Reader
import app.model.GetChatStatusRequest

class ChatRepository {

    companion object {
        val instance = ChatRepository()

        /** This companion under the names its callers use (ChatRepository.provider / .authStore). */
        @JvmField
        val provider: Companion = this

        @JvmField
        val authStore: Companion = this

        /** withToken under the name some callers use. */
        fun getInstance(token: String): ChatRepository = withToken(token)

        /** withToken under the name chat.DialogChatInteractor uses (authStore.create(token)). */
        fun create(token: String): ChatRepository = withToken(token)

        @Synchronized
        @JvmStatic
        fun withToken(token: String): ChatRepository {

            instance.authtoken = token

            return instance
        }
    }

    val chatsLiveData: MutableLiveData<ChatRequest?> by lazy {
        val liveData = MutableLiveData<ChatRequest?>()
        loadChats()
        liveData
    }

    val loadingState = MutableLiveData<Boolean>()
    var isFirstLoad = true
    lateinit var authtoken: String

    fun findChatForUser(otherUserId: Int): ChatData? {
        if (chatsLiveData.value != null) {
            val chatsResult = chatsLiveData.value!!
            for (chatu in chatsResult.chats) {
                if (chatu.admission == 3 && chatu.members.contains(otherUserId)) {
                    return chatu
                }
            }
        }
        return null
    }

    fun blockSelfChat(otherUserId: Int, context: Context): Boolean {
        val prefs = context.getSharedPreferences("user_ids", Context.MODE_PRIVATE)
        val currentUserId = prefs.getInt("user_id", 0)

        if (otherUserId == currentUserId) {
            context.showLongSnackbarText("Чат с самим собой не поддерживается")
            return true
        }
        return false
    }

    fun loadChats() {

        if (isFirstLoad) {
            isFirstLoad = false
            // Reading the property starts its lazy initialisation
            chatsLiveData
        } else {
            val token = authtoken
            var unreadMessagesCount = 0
            val params = listOf("authtoken" to token)
            val apiClient = ApiClient.getInstance()
            val request = apiClient.fuelManager.get(apiClient.baseUrl + "UserChats", params)

            val jsonParser = Gson()

            request.response(
                object : ResponseDeserializable<ChatRequest> {
                    override fun deserialize(reader: Reader): ChatRequest? {
                        return jsonParser.fromJson<ChatRequest>(
                            reader,
                            object : TypeToken<ChatRequest>() {}.type
                        )
                    }
                }) { _, _, result ->

                Log.d("HTTP", "REQUEST success " + apiClient.baseUrl + "UserChats")

                val onChats: (ChatRequest) -> Unit = {
                    chatsLiveData.value = it
                    for (c_ in it.chats) {
                        val j = c_.noReadedMessagesCount
                        if (j > 0) {
                            unreadMessagesCount += j
                        }
                        Log.i("onSendMessage", "chatsUpdate MutableLiveData urlString " + c_.lastMessage)
                    }

                    val globalAppState = BottomNavController.getInstance()
                    val readMessagesCount = unreadMessagesCount
                    // Update the badge on the main thread
                    (globalAppState.context as MainActivity).runOnUiThread {
                        ChatBadgeUpdater(readMessagesCount, globalAppState).run()
                    }
                }

                val onError: (FuelError) -> Unit = {
                    chatsLiveData.value = ChatRequest(it.message, it.response.statusCode, 8)

                }

                when (result) {
                    is Result.Failure -> {
                        Log.d("HTTP", "Result.Failure ${result.error}")
                        val ex = result.error
                        val message = ex.message

                        var mess = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        if (message != null) {
                            when
                            {
                                message.startsWith("Unable to resolve host") -> mess = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                message.contains("502", true) -> mess = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                message.contains("500", true) -> mess = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                                message.contains("404", true) -> mess = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            }
                        }
                        val res = Result.Failure(FuelError.wrap(Exception(mess)))
                        res.success(onChats)
                        res.failure(onError)
                    }
                    else -> {
                        Log.d("HTTP", "REQUEST result $result")
                        result.success(onChats)
                        result.failure(onError)
                    }
                }
            }
        }
    }

    /**
     * Asks the server for one chat (GetChatStatus with its model): onSuccess gets the chat, onError
     * the server's message, or the request's error when it fails.
     */
    fun chatData(chatId: Int, onSuccess: (ChatData) -> Unit, onError: (String) -> Unit) {
        val params = listOf("authtoken" to authtoken, "needModel" to "true", "chatId" to chatId.toString())
        val apiClient = ApiClient.getInstance()
        apiClient.fuelManager.get(apiClient.baseUrl + "GetChatStatus", params).response(
            object : ResponseDeserializable<GetChatStatusRequest> {
                override fun deserialize(reader: Reader): GetChatStatusRequest? =
                    Gson().fromJson(reader, GetChatStatusRequest::class.java)
            }) { _, _, result ->
            when (result) {
                is Result.Success -> {
                    val chat = result.value.chat
                    if (result.value.result && chat != null) onSuccess(chat) else onError(result.value.message ?: "")
                }
                is Result.Failure -> onError(result.error.message ?: "")
            }
        }
    }
}
