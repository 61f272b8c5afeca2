package app.events4;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import app.model.Login;
import app.network.HttpResponse;
import app.network.ResponseConverter;
import java.io.InputStream;
import java.io.Reader;

/**
 * Converter for Login responses; the bytes and stream hooks only check their arguments for null.
 */
public final class JsonResponseConverter23 implements ResponseConverter {
    public final Gson json;

    public JsonResponseConverter23(Gson json) {
        this.json = json;
    }

    @Override
    public final void onBytes(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
    }

    @Override
    public final void onInputStream(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    @Override
    public final void onString(String str) {
    }

    @Override
    public final Object parse(final Reader reader) {
        // The anonymous type token keeps Login as the runtime generic target that the parser
        // deserializes into.
        return this.json.fromJson(reader, new TypeToken<Login>() {
        }.getType());
    }

    @Override
    public final Object convert(HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The interface default drives reading the response, with the body handed to parse.
        return ResponseConverter.Defaults.convert(this, response);
    }
}
