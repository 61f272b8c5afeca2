package app.events4;

import java.io.InputStream;
import java.io.Reader;
import s5.HttpResponse;
import s5.ResponseConverter;
import com.google.gson.Gson;

/**
 * Parses a JSON response body into ChatSendRequest using the type captured by ResponseTypeToken.
 */
public final class JsonResponseConverter3 implements ResponseConverter {
    public final Gson gson;

    @Override
    public final Object parse(Reader reader) {
        // A fresh token is created on each parse so that the generic type is kept at runtime.
        return gson.fromJson(reader, new ResponseTypeToken().getType());
    }

    public JsonResponseConverter3(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Object fromResponse(HttpResponse response) {
        // Delegates to the interface's default conversion, which ends up calling parse.
        return ResponseConverter.DefaultImpls.fromResponse(this, response);
    }

    @Override
    public final void fromInputStream(InputStream inputStream) {
    }

    @Override
    public final void fromString(String s) {}

    @Override
    public final void fromBytes(byte[] bytes) {
    }
}
