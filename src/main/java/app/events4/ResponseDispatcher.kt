/*
 * Sends successful AccountRequests to onSuccess; failures send onError a string message or the
 * "Message" entry of a Gson map.
 */
package app.events4

import app.model.AccountRequest
import com.google.gson.internal.LinkedTreeMap

class ResponseDispatcher(
    val onSuccess: (AccountRequest<Any>) -> Unit,
    val onError: (String) -> Unit
) : (AccountRequest<Any>) -> Unit {
    override fun invoke(response: AccountRequest<Any>) {
        if (response.result) onSuccess(response)
        else {
            val msg = response.message
            if (msg is String) onError(msg)
            else {
                // A map without a "Message" key calls neither callback.
                val message = (response.message as LinkedTreeMap<*, *>)
                if (message.containsKey("Message")) onError(message["Message"] as String)
            }

        }
    }
}
