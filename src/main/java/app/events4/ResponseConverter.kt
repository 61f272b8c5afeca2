/*
 * Lets Fuel turn a response body into an EventProgramRequest by streaming it through Gson with the
 * type from EventsResponseType.
 */
package app.events4

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import app.model.EventProgramRequest
import java.io.Reader

class ResponseConverter(private val gson: Gson) : ResponseDeserializable<EventProgramRequest> {
    override fun deserialize(reader: Reader): EventProgramRequest? {
        val `object` = gson.fromJson<EventProgramRequest>(reader, EventsResponseType().type)
        return `object`
    }
}
