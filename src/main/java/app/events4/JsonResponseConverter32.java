/*
 * Implements the ResponseConverter hooks for a SendRequest body. parse is the only hook that
 * returns a value, via the wrapped JsonParser, and convert defers to ResponseConverter.Defaults.
 */
package app.events4;

import app.json.JsonParser;
import app.model.SendRequest;
import app.network.HttpResponse;
import app.network.ResponseConverter;
import java.io.InputStream;
import java.io.Reader;

public final class JsonResponseConverter32 implements ResponseConverter {
    public final JsonParser json;

    public JsonResponseConverter32(JsonParser json) {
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
        // The empty anonymous subclass of zb.a_2 makes the class signature carry SendRequest as a
        // type argument at run time.
        return this.json.fromJson(reader, new zb.a_2<SendRequest>() {
        }.b);
    }

    @Override
    public final Object convert(HttpResponse response) {
        a4.f_2.m(response, "response");
        // Hands this converter to Defaults.convert, which chooses among the hooks above.
        return ResponseConverter.Defaults.convert(this, response);
    }
}
