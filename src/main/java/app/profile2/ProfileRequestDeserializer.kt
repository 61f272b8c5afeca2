package app.profile2

import app.model.ProfileRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.Reader

/**
 * Gson deserializer of the profile replies (GetEventProfile): the result flag, the server's
 * message and error code, and the user.
 */
class ProfileRequestDeserializer(private val gson: Gson) : ResponseDeserializable<ProfileRequest> {
    override fun deserialize(reader: Reader): ProfileRequest? =
        gson.fromJson(reader, ProfileRequest::class.java)
}
