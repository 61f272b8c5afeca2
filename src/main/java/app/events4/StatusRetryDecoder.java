/*
 * Implements i0_2 for the SendRequest type captured by StatusRetryTypeToken, holding an i_2
 * service.
 */
package app.events4;

import a4.f_2;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import s5.h0_2;
import s5.i0_2;
import tb.i_2;

public final class StatusRetryDecoder implements i0_2 {
    public final i_2 service;

    @Override
    public final Object d(Reader reader) {
        // A fresh token on each call; its b field supplies the Type handed on together with the
        // reader.
        Type type = new StatusRetryTypeToken().b;
        return service.b(reader, type);
    }
    public StatusRetryDecoder(i_2 service){
        this.service = service;
    }

    @Override
    public final Object a(h0_2 response) {
        f_2.m(response, "response");
        // Passes this decoder and the response to i0_2.a_2.a and returns its result unchanged.
        return i0_2.a_2.a(this, response);
    }

    @Override
    public final void c(InputStream inputStream) {
        f_2.m(inputStream, "inputStream");
    }

    @Override
    public final void f(String text) {

    }

    @Override
    public final void g(byte[] bytes) {
        f_2.m(bytes, "bytes");
    }
}
