/*
 * A Fuel deserializer that parses the whole response body as JSON into a SendRequest with the
 * injected Gson.
 */
package repository

import app.model.SendRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.Reader

/**
 * Gson deserializer of the RemovePromocode reply: the result flag and the server's message.
 */
class RemovePromocodeDeserializer(private val gson: Gson) : ResponseDeserializable<SendRequest> {
    /**
     * Gson returns null for an empty body, so callers can receive null.
     */
    override fun deserialize(reader: Reader): SendRequest? =
        gson.fromJson(reader, SendRequest::class.java)
}
