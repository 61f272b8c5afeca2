package app.events4

import com.google.gson.Gson
import app.reflect.TypeToken
import app.model.SendRequest
import java.io.InputStream
import java.io.Reader

/**
 * Only the Reader overload parses anything. The stream, bytes and text overloads return without
 * reading.
 */
class JsonBodyConverter(val jsonParser: Gson): app.http.ResponseConverter {

    override fun convert(reader: Reader): Any? {
        // The type token makes Gson build a SendRequest rather than a generic map.
        val parsed = jsonParser.fromJson<Any?>(reader, EventTypeToken().type)
        return parsed
    }

    override fun convert(inputStream: InputStream) {
    }

    override fun convert(bytes: ByteArray) {
    }

    override fun convert(text: String) {
    }

    class EventTypeToken: TypeToken<SendRequest>() {
    }
}
