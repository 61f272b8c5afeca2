/*
 * Lets Fuel parse a response body straight from its Reader into a PollsRequest, using the given
 * Gson and ResultTypeToken's type.
 */
package app.events4

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import app.model.PollsRequest
import java.io.Reader

class ResponseReader(private val parser: Gson): ResponseDeserializable<PollsRequest> {

    override fun deserialize(reader: Reader): PollsRequest? = parser.fromJson(reader, ResultTypeToken().type)
}
