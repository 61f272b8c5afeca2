/*
 * Parses a SectionResponse from a Reader with the injected Gson instance; the methods taking a
 * String, a ByteArray or an InputStream do nothing.
 */
package app.events4

import com.google.gson.Gson
import app.model.SectionResponse
import java.io.InputStream
import java.io.Reader

class JsonResponseHandler(private val parser: Gson) : s5.i0_2<SectionResponse> {
    override fun d(reader: Reader): SectionResponse? {
        return parser.fromJson(reader, EventsResponseType().b)
    }
    override fun f(text: String) = Unit
    override fun g(bytes: ByteArray) = Unit
    override fun c(inputStream: InputStream) = Unit
}
