/*
 * Turns a Fuel response body into a SendRequest with Gson; only the Reader overload parses, and
 * the InputStream, String and ByteArray overloads return null.
 */
package app.events4

import com.google.gson.Gson
import app.model.SendRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.reflect.TypeToken
import java.io.InputStream
import java.io.Reader

class JsonResponseParser(private val parser: Gson) : ResponseDeserializable<SendRequest> {
    override fun deserialize(inputStream: InputStream): SendRequest? {
        return null
    }

    override fun deserialize(reader: Reader): SendRequest? {
        // Gson returns null for an empty body and throws JsonSyntaxException on malformed JSON.
        return parser.fromJson<SendRequest>(
            reader,
            object : TypeToken<SendRequest>() {}.type
        )
    }

    override fun deserialize(content: String): SendRequest? {
        return null
    }

    override fun deserialize(bytes: ByteArray): SendRequest? {
        return null
    }
}
