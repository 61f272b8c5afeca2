/*
 * Deserializes a Fuel response body into a SendRequest with the supplied Gson, taking the target
 * type from a private TypeToken subclass.
 */
package app.events4

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import app.reflect.TypeToken
import app.model.SendRequest
import java.io.Reader

internal class JsonResponseHandler(
    private val parser: Gson
) : ResponseDeserializable<SendRequest> {

    private class ResponseTypeToken : TypeToken<SendRequest>()

    override fun deserialize(reader: Reader): SendRequest? = parser.fromJson(reader, ResponseTypeToken().type) //это уже после ответа
}
