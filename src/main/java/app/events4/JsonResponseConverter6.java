package app.events4;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import app.model.AccountSectionsRequest;
import app.network.HttpResponse;
import app.network.ResponseConverter;
import java.io.InputStream;
import java.io.Reader;

/**
 * Converter for AccountSectionsRequest responses; the bytes and stream hooks only check their
 * arguments for null.
 */
public final class JsonResponseConverter6 implements ResponseConverter {
    public final Gson json;

    public JsonResponseConverter6(Gson json) {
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
        // The anonymous type token keeps AccountSectionsRequest as the runtime target type for the
        // parser.
        return this.json.fromJson(reader, new TypeToken<AccountSectionsRequest>() {
        }.getType());
    }

    @Override
    public final Object convert(HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The interface default handles reading the response and then calls parse.
        return ResponseConverter.Defaults.convert(this, response);
    }
}
