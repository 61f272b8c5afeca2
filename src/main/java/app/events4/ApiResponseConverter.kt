/*
 * Fuel hands the body Reader to deserialize, which parses it with the injected Gson into a
 * QuestionResultsRequest; the nullable return lets Gson's null result pass through.
 */
package app.events4

import app.model.QuestionResultsRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.Reader

/**
 * Gson deserializer for the QuestionResults response (QuestionResultsRequest). Only the Reader
 * overload parses, as in the other deserializers of this package.
 */
class ApiResponseConverter(private val gson: Gson) : ResponseDeserializable<QuestionResultsRequest> {
    override fun deserialize(reader: Reader): QuestionResultsRequest? =
        gson.fromJson(reader, QuestionResultsRequest::class.java)
}
