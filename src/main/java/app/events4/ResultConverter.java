/*
 * Converts an HTTP response body into a SendRequest. parse hands the Reader to the JsonParser,
 * with the type taken from a TypeToken subclass bound to SendRequest. convert delegates to
 * ResponseConverter.Defaults.convert with this converter.
 */
package app.events4;

import app.model.SendRequest;
import app.reflect.TypeToken;
import core.Intrinsics;
import http.HttpResponse;
import http.ResponseConverter;
import java.io.InputStream;
import java.io.Reader;
import json.JsonParser;

public final class ResultConverter implements ResponseConverter {
    public final JsonParser parser;

    public static final class ResultTypeToken extends TypeToken<SendRequest> {
    }

    /**
     * Apart from their null checks, the stream, string and byte hooks are empty, so every body is
     * decoded by parse.
     */
    @Override
    public final void handleStream(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    @Override
    public final void handleString(String str) {
    }

    @Override
    public final void handleBytes(byte[] byteArr) {
        Intrinsics.checkNotNullParameter(byteArr, "bytes");
    }

    @Override
    public final Object parse(Reader reader) {
        return this.parser.parse(reader, new ResultTypeToken().type);
    }

    @Override
    public final Object convert(HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return ResponseConverter.Defaults.convert(this, response);
    }

    public ResultConverter(JsonParser jsonParser) {
        this.parser = jsonParser;
    }
}
