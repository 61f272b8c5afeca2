/*
 * Deserializes a Fuel response body into a ChatSendRequest with the injected Gson, taking the
 * target type from a private nested Gson TypeToken.
 */
package app.events4

import app.model.ChatSendRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader

class EventsResponseParser(private val parser: Gson) : ResponseDeserializable<ChatSendRequest>

{
    override fun deserialize(reader: Reader): ChatSendRequest? {
        // Gson returns null for an empty body, which becomes this nullable result.
        return parser.fromJson<ChatSendRequest>(reader, EventsTypeToken().type)
    }

    /** The ChatSendRequest type for Gson (the top-level EventsTypeToken carries EventRequest). */
    private class EventsTypeToken : TypeToken<ChatSendRequest>()
}
