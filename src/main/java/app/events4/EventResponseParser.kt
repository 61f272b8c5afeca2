/*
 * Turns a response body into NeedConfirm with Gson. Only the Reader overload parses anything; the
 * byte, stream and string overloads return null. The type comes from the nested token below.
 */
package app.events4

import app.model.NeedConfirm
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStream
import java.io.Reader

class EventResponseParser(private val jsonParser: Gson) : ResponseDeserializable<NeedConfirm> {
    override fun deserialize(bytes: ByteArray): NeedConfirm? {
        return null
    }

    override fun deserialize(inputStream: InputStream): NeedConfirm? {
        return null
    }

    override fun deserialize(reader: Reader): NeedConfirm? {
        return jsonParser.fromJson(reader, EventTypeToken().type)
    }

    override fun deserialize(content: String): NeedConfirm? {
        return null
    }

    /**
     * This nested Gson token takes precedence inside this class over the package-level
     * EventTypeToken of the same name.
     */
    private class EventTypeToken : TypeToken<NeedConfirm>()
}
