/*
 * Deserializes a response body into AccountsRequest with Gson, taking the target type from a
 * private TypeToken subclass so the generic type survives erasure.
 */
package app.events4

import app.model.AccountsRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import app.reflect.TypeToken
import java.io.Reader

class EventResponseHandler(
    private val parser: Gson
) : ResponseDeserializable<AccountsRequest> {

    override fun deserialize(reader: Reader): AccountsRequest? =
        parser.fromJson(reader, EventTypeToken().type)

    private class EventTypeToken : TypeToken<AccountsRequest>()
}
