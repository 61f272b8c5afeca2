/*
 * Parses a Fuel HTTP response body into a ChatRequest with Gson, using RequestType for the target
 * type.
 */
package app.events4;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;
import java.io.InputStream;
import java.io.Reader;

public final class RequestConverter implements ResponseDeserializable {

    public final Gson json;

    public RequestConverter(Gson json) {
        this.json = json;
    }

    /**
     * Delegates to Fuel's default, which moves past the stream overload that returns null and
     * reaches deserialize(Reader).
     */
    @Override
    public Object deserialize(Response response) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    @Override
    public Object deserialize(Reader reader) {
        // Malformed JSON makes Gson throw here; an empty body yields null.
        return json.fromJson(reader, new RequestType().getType());
    }

    @Override
    public Object deserialize(InputStream inputStream) {
        return null;
    }

    @Override
    public Object deserialize(String string) {
        return null;
    }

    @Override
    public Object deserialize(byte[] bytes) {
        return null;
    }
}
