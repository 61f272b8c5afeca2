/*
 * Response converter that parses a body into a SocialsRequest through the supplied JsonParser. The
 * stream, string and byte hooks return nothing; the stream and byte ones only null-check their
 * argument. All decoding happens in parse, and convert defers to the interface's Defaults.
 */
package app.events4;

import core.Intrinsics;
import java.io.InputStream;
import java.io.Reader;
import app.model.SocialsRequest;
import app.reflect.TypeToken;
import http.HttpResponse;
import http.ResponseConverter;
import json.JsonParser;

public final class OrderResponseConverter implements ResponseConverter {
    public final JsonParser gson;

    /**
     * Empty subclass that fixes the type argument to SocialsRequest; its runtimeType is the parse
     * target.
     */
    public static final class OrderResponseType extends TypeToken<SocialsRequest> {
    }

    public OrderResponseConverter(JsonParser gson) {
        this.gson = gson;
    }

    @Override // http.ResponseConverter
    public void readStream(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    @Override // http.ResponseConverter
    public void readString(String string) {
    }

    @Override // http.ResponseConverter
    public void readBytes(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
    }

    @Override // http.ResponseConverter
    public Object parse(Reader inputStream) {
        return this.gson.fromJson(inputStream, new OrderResponseType().runtimeType);
    }

    @Override // http.ResponseConverter
    public Object convert(HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return ResponseConverter.Defaults.convert(this, response);
    }
}
