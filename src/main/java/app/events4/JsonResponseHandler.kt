package app.events4

import app.model.SendRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.Reader

internal class JsonResponseHandler(private val parser: Gson) : ResponseDeserializable<SendRequest> {

    /**
     * Returns whatever Gson produces for the body stream, typed through ResponseTypeToken.
     */
    override fun deserialize(reader: Reader): SendRequest? = parser.fromJson<SendRequest>(reader, ResponseTypeToken().type)

}
