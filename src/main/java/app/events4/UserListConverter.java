/*
 * Parses a response body into an EventsRequest with the supplied Gson, typed so every overload
 * returns EventsRequest. deserialize(Response) defers to the library's default implementation. Of
 * the overloads here only the Reader one parses; the byte-array, stream and string ones return
 * null.
 */
package app.events4;

import app.model.EventsRequest;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;
import app.reflect.TypeToken;
import java.io.InputStream;
import java.io.Reader;
import kotlin.jvm.internal.Intrinsics;

// Deserializes the response body with Gson.
public final class UserListConverter implements ResponseDeserializable<EventsRequest> {
    public final Gson service;

    public UserListConverter(Gson gson) {
        this.service = gson;
    }

    /**
     * The nested token's getType supplies the target type given to fromJson.
     */
    public static final class UserListTypeToken extends TypeToken<EventsRequest> {
    }

    @Override
    public final EventsRequest deserialize(Response httpResponse) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        return ResponseDeserializable.DefaultImpls.deserialize(this, httpResponse);
    }

    @Override
    public final EventsRequest deserialize(Reader reader) {
        // A new token is built per call. Gson returns null for an empty reader and throws on
        // malformed JSON.
        return this.service.fromJson(reader, new UserListTypeToken().getType());
    }

    @Override
    public final EventsRequest deserialize(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "bytes");
        return null;
    }

    @Override
    public final EventsRequest deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        return null;
    }

    /**
     * This overload skips the null check that the byte-array and stream overloads perform.
     */
    @Override
    public final EventsRequest deserialize(String str) {
        return null;
    }
}
