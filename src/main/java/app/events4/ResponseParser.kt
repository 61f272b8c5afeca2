/*
 * Turns a response body into SendRequest with Gson. Only the Reader overload parses; the byte,
 * stream and string overloads return null. The target type comes from the package-level
 * ResponseTypeToken.
 */
package app.events4

import app.model.SendRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.InputStream
import java.io.Reader

class ResponseParser(private val jsonParser: Gson) : ResponseDeserializable<SendRequest> {
    override fun deserialize(bytes: ByteArray): SendRequest? {
        return null
    }

    override fun deserialize(inputStream: InputStream): SendRequest? {
        return null
    }

    override fun deserialize(reader: Reader): SendRequest? {
        return jsonParser.fromJson(reader, ResponseTypeToken().type)
    }

    override fun deserialize(content: String): SendRequest? {
        return null
    }
}
