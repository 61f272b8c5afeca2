/*
 * Parses a response body into a DeleteChatRequest with the supplied Gson. deserialize(Response)
 * falls back to the library's default implementation. Only the Reader overload here does any
 * parsing; the byte-array, stream and string overloads return null.
 */
package app.events4;

import app.model.DeleteChatRequest;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.Reader;
import kotlin.jvm.internal.Intrinsics;

// Deserializes the response body with Gson.
public final class UserConverter implements ResponseDeserializable {
    public final Gson service;

    public UserConverter(Gson gson) {
        this.service = gson;
    }

    /**
     * Subclassing Gson's TypeToken captures DeleteChatRequest as the type fromJson produces.
     */
    public static final class UserTypeToken extends TypeToken<DeleteChatRequest> {
    }

    @Override
    public final Object deserialize(Response httpResponse) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        return ResponseDeserializable.DefaultImpls.deserialize(this, httpResponse);
    }

    @Override
    public final Object deserialize(Reader reader) {
        // Gson returns null for a reader with no JSON in it and throws when the JSON is malformed.
        return this.service.fromJson(reader, new UserTypeToken().getType());
    }

    @Override
    public final Object deserialize(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "bytes");
        return null;
    }

    @Override
    public final Object deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        return null;
    }

    @Override
    public final Object deserialize(String str) { return null;
    }
}
