/*
 * Converts a Fuel response body into an AdvertisementsResponse with the Gson instance given at
 * construction. Only the Reader overload parses. The InputStream, String and byte-array overloads
 * return null after any null checks, and the Response overload hands off to the interface's
 * default implementation with this converter.
 */
package app.events4;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import kotlin.jvm.internal.Intrinsics;
import app.model.AdvertisementsResponse;
import java.io.InputStream;
import java.io.Reader;
import com.google.gson.Gson;
import app.reflect.TypeToken;

public final class ItemBodyConverter implements ResponseDeserializable {
    public final Gson gson;

    @Override  // s5.i0_2
    public final Object deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        return null;
    }

    @Override  // s5.i0_2
    public final Object deserialize(String str) {
        return null;
    }

    @Override  // s5.i0_2
    public final Object deserialize(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "bytes");
        return null;
    }

    @Override  // s5.i0_2
    public final Object deserialize(Response httpResponse) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        return ResponseDeserializable.DefaultImpls.deserialize(this, httpResponse);
    }

    public ItemBodyConverter(Gson jsonParser) {
        this.gson = jsonParser;
    }

    @Override  // s5.i0_2
    public final Object deserialize(Reader reader) {
        Gson jsonParser = this.gson;
        ItemTypeToken typeToken = new ItemTypeToken();
        // A new ItemTypeToken is made on each call, and its getType supplies the generic target
        // type to Gson.
        return jsonParser.fromJson(reader, typeToken.getType());
    }

    /**
     * Carries only the type argument AdvertisementsResponse; it has no members of its own.
     */
    public static final class ItemTypeToken extends TypeToken<AdvertisementsResponse> {
    }
}
