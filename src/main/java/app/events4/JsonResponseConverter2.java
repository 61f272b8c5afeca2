package app.events4;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import java.io.InputStream;
import java.io.Reader;

/**
 * Converts a response body into a NewsForReadRequest through the gson field, using the type token
 * for the target type.
 */
public final class JsonResponseConverter2 implements s5.i0_2 {
    public final Gson gson;

    public JsonResponseConverter2(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Object a(s5.h0_2 response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return s5.i0_2.a_2.a(this, response);
    }

    @Override
    public final Object d(Reader reader) {
        // A new token is built per call; its b field supplies the type.
        return this.gson.fromJson(reader, new EnvelopeTypeToken().getType());
    }

    /**
     * String, byte and stream inputs are accepted but produce nothing.
     */
    @Override
    public final void f(String string) {
    }

    @Override
    public final void g(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
    }

    @Override
    public final void c(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }
}
