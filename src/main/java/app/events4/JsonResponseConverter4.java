package app.events4;

import app.json.JsonParser;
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
    public final JsonParser json;

    public JsonResponseConverter4(JsonParser json) {
        this.json = json;
    }

    @Override
    public final void onBytes(byte[] bytes) {
        a4.f_2.m(bytes, "bytes");
    }

    @Override
    public final void onInputStream(InputStream inputStream) {
        a4.f_2.m(inputStream, "inputStream");
    }

    @Override
    public final void onString(String str) {
    }

    @Override
    public final Object parse(final Reader reader) {
        // The anonymous subclass keeps the generic type at runtime, so the parser gets the full
        // target type.
        return this.json.fromJson(reader, new zb.a_2<InnDataRequest>() {
        }.b);
    }

    @Override
    public final Object convert(HttpResponse response) {
        a4.f_2.m(response, "response");
        // Conversion is left to the interface default, which in turn calls this parse.
        return ResponseConverter.Defaults.convert(this, response);
    }
}
