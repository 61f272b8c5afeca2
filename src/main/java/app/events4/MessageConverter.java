/*
 * Parses a response body into AccountRequest<Object> with the supplied Gson. deserialize(Response)
 * defers to the library's default implementation. Of the overloads here only the Reader one reads
 * data; the byte-array, stream and string overloads return null.
 */
package app.events4;

import app.model.AccountRequest;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.Reader;
import kotlin.jvm.internal.Intrinsics;

// Deserializes the response body with Gson.
public final class MessageConverter implements ResponseDeserializable {
    public final Gson service;

    public MessageConverter(Gson gson) {
        this.service = gson;
    }

    /**
     * Subclassing Gson's TypeToken captures the generic argument, so getType yields
     * AccountRequest<Object> rather than the erased raw class.
     */
    public static final class MessageTypeToken extends TypeToken<AccountRequest<Object>> {
    }

    @Override
    public final Object deserialize(Response httpResponse) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        return ResponseDeserializable.DefaultImpls.deserialize(this, httpResponse);
    }

    @Override
    public final Object deserialize(Reader reader) {
        // Gson returns null when the reader holds no JSON and throws when the JSON is malformed.
        return this.service.fromJson(reader, new MessageTypeToken().getType());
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
