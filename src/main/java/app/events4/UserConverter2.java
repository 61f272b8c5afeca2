/*
 * Decodes a response body into a Login object. parse passes the Reader and the type from the
 * nested TypeToken subclass bound to Login to the JsonParser. convert routes the response through
 * ResponseConverter.Defaults.convert.
 */
package app.events4;

import app.model.Login;
import app.reflect.TypeToken;
import core.Intrinsics;
import http.HttpResponse;
import http.ResponseConverter;
import java.io.InputStream;
import java.io.Reader;
import json.JsonParser;

public final class UserConverter2 implements ResponseConverter {
    public final JsonParser parser;

    public static final class UserTypeToken extends TypeToken<Login> {
    }

    /**
     * The stream and byte hooks only reject null, and the string hook does nothing, so parse does
     * all of the decoding.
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
        return this.parser.parse(reader, new UserTypeToken().type);
    }

    @Override
    public final Object convert(HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return ResponseConverter.Defaults.convert(this, response);
    }

    public UserConverter2(JsonParser jsonParser) {
        this.parser = jsonParser;
    }
}
