/*
 * Parses the response body into a DiaryUser with the injected Gson; DiaryRequestHandler stores and
 * rereads this same type as JSON in its cache.
 */
package app.events4

import app.model.DiaryUser
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.Reader

/**
 * Gson deserializer for the UserDiary response (DiaryUser). Only the Reader overload parses, as in
 * the other deserializers of this package.
 */
class DiaryResponseDecoder(private val gson: Gson) : ResponseDeserializable<DiaryUser> {
    override fun deserialize(reader: Reader): DiaryUser? = gson.fromJson(reader, DiaryUser::class.java)
}
