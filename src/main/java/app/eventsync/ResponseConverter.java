/*
 * Turns the ApiVersion response into a VersionRequest for InviteConfig.checkApiVersion. Only the
 * Reader overload parses anything, using Gson. The String, byte-array and InputStream overloads
 * return null, and the Response overload defers to the interface's default handling.
 */
package app.eventsync;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;
import app.model.VersionRequest;
import java.io.InputStream;
import java.io.Reader;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

/**
 * Parses the version response with Gson.
 */
public final class ResponseConverter implements ResponseDeserializable<VersionRequest> {
    public final com.google.gson.Gson gson;

    public ResponseConverter(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    /**
     * Subclassing TypeToken captures VersionRequest as a Type that Gson reads back through
     * getType().
     */
    public static final class VersionInfoTypeToken extends TypeToken<VersionRequest> { }

    @Override
    public final VersionRequest deserialize(Reader reader) {
        return gson.fromJson(reader, new VersionInfoTypeToken().getType());
    }

    @Override
    public final VersionRequest deserialize(String string) {
        // Returns null without parsing, so a caller that deserializes through a String gets no
        // object.
        return null;
    }

    @Override
    public final VersionRequest deserialize(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        return null;
    }

    @Override
    public final VersionRequest deserialize(Response response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    @Override
    public final VersionRequest deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        return null;
    }
}
