package app.events4;

import kotlin.jvm.internal.Intrinsics;
import java.io.InputStream;
import java.io.Reader;
import s5.Response;
import s5.ResponseDeserializable;
import com.google.gson.Gson;

/**
 * Gson-based deserializer for NewsRequest responses; the Reader overload is the one that parses.
 */
public final class JsonResponseConverterE implements ResponseDeserializable {
    public final Gson parser;

    public JsonResponseConverterE(Gson gson) {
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
        // Relies on the library default for a Response, which leads into the Reader overload.
        return ResponseDeserializable.DefaultImpls.deserialize(this, httpResponse);
    }

    @Override // s5.ResponseDeserializable
    public final Object deserialize(Reader reader) {
        // The TypeToken subclass keeps the NewsRequest type intact for Gson.
        return this.parser.fromJson(reader, new JsonTypeTokenE().b);
    }
}
