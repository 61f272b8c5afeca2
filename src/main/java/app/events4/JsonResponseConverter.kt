/*
 * Lets Fuel turn a response body into an EventRequest by reading it with the supplied Gson and the
 * type from EventsTypeToken.
 */
package app.events4

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import app.model.EventRequest
import java.io.Reader

class JsonResponseConverter(
    private val parser: Gson
) : ResponseDeserializable<EventRequest> {

    override fun deserialize(reader: Reader): EventRequest? {
        return parser.fromJson(reader, EventsTypeToken().type)
    }
}
