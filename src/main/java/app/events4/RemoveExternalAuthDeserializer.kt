/*
 * Lets Fuel parse the RemoveExternalAuth body as a SendRequest by handing the reader straight to
 * the injected Gson instance.
 */
package app.events4

import app.model.SendRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.Reader

/**
 * Gson deserializer of the RemoveExternalAuth reply: the result flag and the server's message.
 */
class RemoveExternalAuthDeserializer(private val gson: Gson) : ResponseDeserializable<SendRequest> {
    override fun deserialize(reader: Reader): SendRequest? =
        gson.fromJson(reader, SendRequest::class.java)
}
