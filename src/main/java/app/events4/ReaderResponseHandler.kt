/*
 * Deserializes a response body into AccountsRequest with Gson, taking the target type from a
 * private TypeToken subclass so the generic type survives erasure.
 */
package app.events4

import app.model.AccountsRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader

class ReaderResponseHandler(
    private val parser: Gson
) : ResponseDeserializable<AccountsRequest> {

    override fun deserialize(reader: Reader): AccountsRequest? =
        parser.fromJson(reader, EventTypeRef().type)

    private class EventTypeRef : TypeToken<AccountsRequest>()
}
