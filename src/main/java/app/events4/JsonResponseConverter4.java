/*
 * Deserializes a Fuel response body into an InnDataRequest using Gson. The Reader overload does
 * the parsing, the byte, stream and String overloads return null, and the Response overload defers
 * to the library's DefaultImpls.
 */
package app.events4;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import app.model.InnDataRequest;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import java.io.InputStream;
import java.io.Reader;

public final class JsonResponseConverter4 implements ResponseDeserializable {
    public final Gson json;

    public JsonResponseConverter4(Gson json) {
        this.json = json;
    }

    @Override
    public final Object deserialize(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        // Returning null means this overload yields no object.
        return null;
    }

    @Override
    public final Object deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        // Also returns null, so a stream alone is never turned into an InnDataRequest here.
        return null;
    }

    @Override
    public final Object deserialize(String str) {
        return null;
    }

    @Override
    public final Object deserialize(final Reader reader) {
        // The empty TypeToken subclass captures InnDataRequest as a full Type for fromJson.
        // Malformed JSON makes Gson throw, and an empty body gives null.
        return this.json.fromJson(reader, new TypeToken<InnDataRequest>() {
        }.getType());
    }

    @Override
    public final Object deserialize(Response response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The library default receives this deserializer and picks among the overloads above.
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }
}
