/*
 * Converts input from a Reader through gson.b, typed by the b value of an EnvelopeTypeToken. a
 * passes its argument to a4.f_2.m and then delegates to s5.i0_2.a_2.a. f is empty, and g and c
 * only call a4.f_2.m.
 */
package app.events4;

import java.io.InputStream;
import java.io.Reader;

public final class JsonResponseConverter2 implements s5.i0_2 {
    public final tb.i_2 gson;

    public JsonResponseConverter2(tb.i_2 gson) {
        this.gson = gson;
    }

    @Override
    public final Object a(s5.h0_2 response) {
        a4.f_2.m(response, "response");
        return s5.i0_2.a_2.a(this, response);
    }

    @Override
    public final Object d(Reader reader) {
        return this.gson.b(reader, new EnvelopeTypeToken().b);
    }

    @Override
    public final void f(String string) {
    }

    @Override
    public final void g(byte[] bytes) {
        a4.f_2.m(bytes, "bytes");
    }

    @Override
    public final void c(InputStream inputStream) {
        a4.f_2.m(inputStream, "inputStream");
    }
}
