/*
 * Turns an HTTP response body into a ChatSendRequest using the Gson instance given at
 * construction. deserialize(Response) hands off to the interface's default implementation, and
 * deserialize(Reader) does the parsing, taking its target type from JsonTypeTokenA.
 */
package app.events4;

import a4.Intrinsics;
import java.io.InputStream;
import java.io.Reader;
import s5.Response;
import s5.ResponseDeserializable;
import tb.Gson;

public final class JsonResponseConverterA implements ResponseDeserializable {
    /**
     * Shared Gson parser; its configuration decides how JSON fields map onto the model.
     */
    public final Gson parser;

    public JsonResponseConverterA(Gson gson) {
        this.parser = gson;
    }

    @Override // s5.ResponseDeserializable
    public final void deserialize(String str) {
    }

    @Override // s5.ResponseDeserializable
    public final void deserialize(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "bytes");
    }

    @Override // s5.ResponseDeserializable
    public final void deserialize(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    @Override // s5.ResponseDeserializable
    public final Object deserialize(Response httpResponse) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        return ResponseDeserializable.DefaultImpls.deserialize(this, httpResponse);
    }

    @Override // s5.ResponseDeserializable
    public final Object deserialize(Reader reader) {
        // A fresh JsonTypeTokenA is created on every call to give fromJson its target type.
        return this.parser.fromJson(reader, new JsonTypeTokenA().b);
    }
}
