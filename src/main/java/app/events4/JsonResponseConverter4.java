package app.events4;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import app.model.InnDataRequest;
import app.network.HttpResponse;
import app.network.ResponseConverter;
import java.io.InputStream;
import java.io.Reader;

/**
 * Response converter that parses a JSON body into InnDataRequest; the byte and stream hooks only
 * check their argument for null.
 */
public final class JsonResponseConverter4 implements ResponseConverter {
    public final Gson json;

    public JsonResponseConverter4(Gson json) {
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
        // The anonymous subclass keeps the generic type at runtime, so the parser gets the full
        // target type.
        return this.json.fromJson(reader, new TypeToken<InnDataRequest>() {
        }.getType());
    }

    @Override
    public final Object convert(HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Conversion is left to the interface default, which in turn calls this parse.
        return ResponseConverter.Defaults.convert(this, response);
    }
}
