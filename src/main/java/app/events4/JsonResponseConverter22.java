/*
 * ResponseConverter that parses a SendRequest from a Reader with the given JsonParser, using the
 * type held by ResponseTypeToken2.
 */
package app.events4;

import java.io.InputStream;
import java.io.Reader;
import s5.HttpResponse;
import s5.ResponseConverter;
import tb.JsonParser;

public final class JsonResponseConverter22 implements ResponseConverter {
    public final JsonParser gson;

    @Override
    public final Object parse(Reader reader) {
        // A fresh ResponseTypeToken2 is built on each call only to read its type field.
        return gson.fromJson(reader, new ResponseTypeToken2().type);
    }

    public JsonResponseConverter22(JsonParser gson) {
        this.gson = gson;
    }

    @Override
    public final Object fromResponse(HttpResponse response) {
        // Hands this converter to the interface's DefaultImpls for whole-response conversion.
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
