/*
 * Parses a JSON response body into a SendRequest with the supplied Gson instance, serving as a
 * Fuel deserializer.
 */
package app.events4

import app.model.SendRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader

class ReaderBodyConverter(private val parser: Gson) : ResponseDeserializable<SendRequest> {

    override fun deserialize(v: Reader): SendRequest? {
        // ResponseTypeToken supplies the SendRequest target type to Gson.
        return parser.fromJson(v, ResponseTypeToken().type)
    }

}

class ResponseTypeToken : TypeToken<SendRequest>()
