/*
 * Reads a POST response body as a SendRequest using the given Gson, with the type supplied by a
 * private subclass of Gson's TypeToken.
 */
package app.events4

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.model.SendRequest
import java.io.Reader

internal class PostJsonResponseHandler(
    private val parser: Gson
) : ResponseDeserializable<SendRequest> {

    private class PostResponseTypeToken : TypeToken<SendRequest>()

    override fun deserialize(reader: Reader): SendRequest? = parser.fromJson(reader, PostResponseTypeToken().type)
}
