package app.events4

import com.google.gson.Gson
import app.model.SendRequest
import app.network.ResponseConverter
import app.reflect.TypeToken
import java.io.InputStream
import java.io.Reader

/**
 * Only parse yields a value; the stream, string and byte readers do nothing.
 */
class JsonResponseParser(private val parser: Gson) : ResponseConverter {
    override fun readStream(inputStream: InputStream) {
    }

    override fun parse(reader: Reader): SendRequest? {
        return parser.fromJson<SendRequest>(
            reader,
            object : TypeToken<SendRequest>() {}.runtimeType
        )
    }

    override fun readString(content: String) {
    }

    override fun readBytes(bytes: ByteArray) {
    }
}
