package app.events4;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import app.model.AppealChatIdRequest;
import app.network.HttpResponse;
import app.network.ResponseConverter;
import java.io.InputStream;
import java.io.Reader;

/**
 * Converter for AppealChatIdRequest responses; the bytes and stream hooks only check their
 * arguments for null.
 */
public final class JsonResponseConverter42 implements ResponseConverter {
    public final Gson json;

    public JsonResponseConverter42(Gson json) {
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
        // The anonymous type token keeps AppealChatIdRequest as the runtime target type for the
        // parser.
        return this.json.fromJson(reader, new TypeToken<AppealChatIdRequest>() {
        }.getType());
    }

    @Override
    public final Object convert(HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The interface default handles reading the response and then calls parse.
        return ResponseConverter.Defaults.convert(this, response);
    }
}
