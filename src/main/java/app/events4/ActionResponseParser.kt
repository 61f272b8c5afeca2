/*
 * Deserializes a Fuel response body into a MessagesRequest with the injected Gson, taking the
 * target type from ActionResultTypeToken.
 */
package app.events4

import app.model.MessagesRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.Reader

class ActionResponseParser(private val parser: Gson) : ResponseDeserializable<MessagesRequest>
{
    override fun deserialize(reader: Reader): MessagesRequest? {
        return parser.fromJson<MessagesRequest>(reader, ActionResultTypeToken().type)
    }
}
