package app.events4

import app.model.SectionResponse
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader

internal class JsonResponseHandler(private val parser: Gson) : ResponseDeserializable<SectionResponse> {

    /**
     * Returns whatever Gson produces for the body stream, typed as SectionResponse.
     */
    override fun deserialize(reader: Reader): SectionResponse? = parser.fromJson<SectionResponse>(reader, object : TypeToken<SectionResponse>() {}.type)

}
