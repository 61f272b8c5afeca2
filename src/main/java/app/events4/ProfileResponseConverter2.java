/*
 * Fuel response deserializer that parses a JSON body into an EventProgramPerResponse with the Gson
 * instance passed in. Only the Reader overload returns a value; the InputStream, String and
 * byte-array overloads return null. The Response overload uses the interface's default
 * implementation.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import java.io.InputStream;
import java.io.Reader;
import app.model.EventProgramPerResponse;
import app.reflect.TypeToken;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;

public final class ProfileResponseConverter2 implements ResponseDeserializable {
    public final Gson gson;

    /**
     * Empty subclass that fixes the type argument to EventProgramPerResponse; its runtimeType
     * tells Gson what to build.
     */
    public static final class ProfileResponseType extends TypeToken<EventProgramPerResponse> {
    }

    public ProfileResponseConverter2(Gson gson) {
        this.gson = gson;
    }

    @Override // http.ResponseConverter
    public Object deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        return null;
    }

    @Override // http.ResponseConverter
    public Object deserialize(String string) {
        return null;
    }

    @Override // http.ResponseConverter
    public Object deserialize(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        return null;
    }

    @Override // http.ResponseConverter
    public Object deserialize(Reader inputStream) {
        // A fresh token instance is made on each call; Gson gets the type from it, not from a
        // cached field.
        return this.gson.fromJson(inputStream, new ProfileResponseType().runtimeType);
    }

    @Override // http.ResponseConverter
    public Object deserialize(Response response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }
}
