/*
 * Deserializes Fuel response bodies into SendRequest with the supplied Gson, but only through the
 * Reader overload; the stream, byte and text overloads return null.
 */
package app.events4

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.github.kittinunf.fuel.core.ResponseDeserializable
import app.model.SendRequest
import java.io.InputStream
import java.io.Reader

class JsonBodyConverter(val jsonParser: Gson): ResponseDeserializable<SendRequest> {

    override fun deserialize(reader: Reader): SendRequest? {
        // Gson returns null here when the reader holds no JSON.
        val parsed = jsonParser.fromJson<SendRequest>(reader, EventTypeToken().type)
        return parsed
    }

    override fun deserialize(inputStream: InputStream): SendRequest? {
        return null
    }

    override fun deserialize(bytes: ByteArray): SendRequest? {
        return null
    }

    override fun deserialize(text: String): SendRequest? {
        return null
    }

    /**
     * Subclassing keeps SendRequest as the token's type argument at runtime.
     */
    class EventTypeToken: TypeToken<SendRequest>() {
    }
}
