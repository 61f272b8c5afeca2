package app.events4;

import kotlin.jvm.internal.Intrinsics;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import s5.h0_2;
import s5.i0_2;
import com.google.gson.Gson;

/**
 * Decodes a response body into a SendRequest, using the generic type captured by
 * StatusCheckTypeToken. Only the reader path decodes; the other overrides return nothing.
 */
public final class StatusCheckDecoder implements i0_2 {
    public final Gson service;

    @Override
    public final Object d(Reader reader) {
        // A fresh token per call supplies the full parameterized type for the service to decode
        // against.
        Type type = new StatusCheckTypeToken().getType();
        return service.b(reader, type);
    }
    public StatusCheckDecoder(Gson service){
        this.service = service;
    }

    @Override
    public final Object a(h0_2 response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return i0_2.a_2.a(this, response);
    }

    @Override
    public final void c(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    @Override
    public final void f(String text) {

    }

    @Override
    public final void g(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
    }
}
