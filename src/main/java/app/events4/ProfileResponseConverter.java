/*
 * Gson-based Fuel deserializer that builds a DiscussionDataRequest from a response body, using the
 * type captured by ProfileTypeToken. Only the Reader overload can return a value; the String, byte
 * array and InputStream overloads always return null. deserialize(Response) relies on Fuel's
 * default implementation.
 */
package app.events4;

import java.io.InputStream;
import java.io.Reader;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

public final class ProfileResponseConverter implements ResponseDeserializable {

    public final Gson parser;

    @Override
    public final Object deserialize(Reader reader) {
        // Gson throws on malformed JSON and returns null when the body is empty.
        return this.parser.fromJson(reader, new ProfileTypeToken().getType());
    }

    @Override
    public final Object deserialize(String body) {
        // No processing is done on String bodies.
        return null;
    }

    @Override
    public final Object deserialize(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        // No processing is done on byte array bodies.
        return null;
    }

    @Override
    public final Object deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        // No processing is done on InputStream bodies.
        return null;
    }

    public ProfileResponseConverter(Gson parser) {
        this.parser = parser;
    }

    @Override
    public final Object deserialize(Response response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The response is checked for null before the default implementation picks an overload.
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

}
