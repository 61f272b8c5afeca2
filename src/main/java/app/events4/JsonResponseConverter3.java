/*
 * Fuel deserializer that turns a response body into a SendRequest by parsing it with Gson from a
 * Reader.
 */
package app.events4;

import java.io.InputStream;
import java.io.Reader;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import app.model.SendRequest;
import com.google.gson.Gson;

public final class JsonResponseConverter3 implements ResponseDeserializable<SendRequest> {
    public final Gson gson;

    @Override
    public final SendRequest deserialize(Reader reader) {
        // The target type comes from a new ResponseTypeToken on each call, read through getType().
        return gson.fromJson(reader, new ResponseTypeToken().getType());
    }

    public JsonResponseConverter3(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final SendRequest deserialize(Response response) {
        // Uses Fuel's default response path, which draws on the overloads below.
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    @Override
    public final SendRequest deserialize(InputStream inputStream) {
        // Returning null lets Fuel's default path move past this overload, so the Reader overload
        // does the parsing.
        return null;
    }

    @Override
    public final SendRequest deserialize(String s) { return null; }

    @Override
    public final SendRequest deserialize(byte[] bytes) {
        return null;
    }
}
