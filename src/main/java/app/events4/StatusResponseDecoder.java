/*
 * Plugs into Fuel as a ResponseDeserializable: Fuel hands it a response, the response overload
 * defers to Fuel's default logic, and that logic can reach the Reader overload, where Gson does
 * the parsing.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;

/**
 * Decodes a response body into a SendRequest, using the generic type captured by ServerStatusTypeToken.
 * Only the reader path decodes; the other overrides return nothing.
 */
public final class StatusResponseDecoder implements ResponseDeserializable {
    public final Gson service;

    @Override
    public final Object deserialize(Reader reader) {
        // The token is rebuilt on every call; its getType keeps the generic type that a plain
        // Class would lose.
        Type type = new ServerStatusTypeToken().getType();
        // Gson returns null for an empty body and throws on malformed JSON.
        return service.fromJson(reader, type);
    }
    public StatusResponseDecoder(Gson service){
        this.service = service;
    }

    @Override
    public final Object deserialize(Response response) {
        // A null response throws before any deserializing starts.
        Intrinsics.checkNotNullParameter(response, "response");
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    @Override
    public final Object deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        return null;
    }

    @Override
    public final Object deserialize(String text) {

        return null;
    }

    @Override
    public final Object deserialize(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        return null;
    }
}
