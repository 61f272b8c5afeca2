/*
 * Turns an HTTP response body into a NewsRequest using the Gson instance given at construction, as
 * a typed response deserializer. deserialize(Response) hands off to the interface's default
 * implementation, and deserialize(Reader) does the parsing, taking its target type from
 * JsonTypeTokenE. The String, byte-array and stream overloads return null, and the byte-array and
 * stream ones also reject a null argument.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import java.io.InputStream;
import java.io.Reader;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import app.model.NewsRequest;
import com.google.gson.Gson;

public final class JsonResponseConverterE implements ResponseDeserializable<NewsRequest> {
    /**
     * Shared Gson parser; its configuration decides how JSON fields map onto NewsRequest.
     */
    public final Gson parser;

    public JsonResponseConverterE(Gson gson) {
        this.parser = gson;
    }

    @Override // s5.ResponseDeserializable
    public final NewsRequest deserialize(String str) {
        return null;
    }

    @Override // s5.ResponseDeserializable
    public final NewsRequest deserialize(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "bytes");
        return null;
    }

    @Override // s5.ResponseDeserializable
    public final NewsRequest deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        return null;
    }

    @Override // s5.ResponseDeserializable
    public final NewsRequest deserialize(Response httpResponse) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        return ResponseDeserializable.DefaultImpls.deserialize(this, httpResponse);
    }

    @Override // s5.ResponseDeserializable
    public final NewsRequest deserialize(Reader reader) {
        // A fresh JsonTypeTokenE is created on every call and supplies the target type through
        // getType().
        return this.parser.fromJson(reader, new JsonTypeTokenE().getType());
    }
}
