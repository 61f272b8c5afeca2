/*
 * Routes an AccountRequest reply to one of two callbacks. When its result flag is true, onSuccess
 * gets the whole request. Otherwise onError gets the message, either the String itself or the
 * "Message" entry of a Gson map.
 */
package app.events4

import app.model.AccountRequest
import com.google.gson.internal.LinkedTreeMap
import kotlin.jvm.internal.Lambda

class ResponseHandler(
    private val onSuccess: (AccountRequest<Any?>) -> Unit,
    private val onError: (String) -> Unit
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) { @Suppress("UNCHECKED_CAST") val it = value as AccountRequest<Any?>
        if (it.result) {
            onSuccess(it)
        } else {
            when (val message = it.message) {
                is String -> {
                    onError(message)
                }

                else -> {
                    val map = message as LinkedTreeMap<*, *>
                    // If the map has no "Message" key, neither callback is called.
                    if (map.containsKey("Message")) {
                        onError(map["Message"] as String)
                    }
                }
            }
        }
    }
}
