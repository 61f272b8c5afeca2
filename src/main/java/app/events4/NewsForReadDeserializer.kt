/*
 * Turns a Fuel response body into a NewsForReadRequest by handing the reader straight to the
 * injected Gson and returning whatever Gson produces, null included.
 */
package app.events4

import app.model.NewsForReadRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.Reader

/**
 * Parses the NewsForRead response (result flag and the count of unread news) with the given Gson.
 */
class NewsForReadDeserializer(private val parser: Gson) : ResponseDeserializable<NewsForReadRequest> {
    override fun deserialize(reader: Reader): NewsForReadRequest? =
        parser.fromJson(reader, NewsForReadRequest::class.java)
}
