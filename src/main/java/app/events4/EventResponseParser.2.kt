/*
 * Turns a response body read from a Reader into a QuestionsMessageRequest with Gson and
 * EventResponseTypeToken. The byte-array, string and stream hooks do nothing.
 */
package app.events4

import app.http.ResponseConverter
import com.google.gson.Gson
import java.io.InputStream
import java.io.Reader

internal class EventResponseParser(
    private val parser: Gson
) : ResponseConverter {

    override fun g(bytes: ByteArray) {
        // no-op
    }

    override fun f(value: String) {

    }

    override fun c(inputStream: InputStream) {
    }

    override fun d(reader: Reader): Any? {
        // Parse directly as QuestionsMessageRequest
        return parser.fromJson<Any>(
            reader,
            EventResponseTypeToken().type
        )
    }
}
