/*
 * Fuel passes the body Reader here, and the injected Gson maps it onto SocialsRequest, whose
 * result, socials and message ExternalAuthListHandler reads.
 */
package app.events4

import app.model.SocialsRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.Reader

/**
 * Gson deserializer of the GetExternalAuthList reply: the result flag, the linked social accounts
 * ("socials") and the server's message.
 */
class ExternalAuthListDeserializer(private val gson: Gson) : ResponseDeserializable<SocialsRequest> {
    override fun deserialize(reader: Reader): SocialsRequest? =
        gson.fromJson(reader, SocialsRequest::class.java)
}
