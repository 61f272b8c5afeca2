package app.eventsync;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;
import app.model.VersionRequest;
import java.io.InputStream;
import java.io.Reader;
import s5.h0_2;
import s5.i0_2;

/**
 * Parses the version response with Gson.
 */
public final class ResponseConverter implements i0_2 {
    public final com.google.gson.Gson gson;

    public ResponseConverter(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    /**
     * The subclass keeps the generic type so Gson can parse into VersionRequest.
     */
    public static final class VersionInfoTypeToken extends TypeToken<VersionRequest> { }

    @Override
    public final Object d(Reader reader) {
        return gson.b(reader, new VersionInfoTypeToken().getType());
    }

    @Override
    public final void f(String string) {
    }

    @Override
    public final void g(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
    }

    @Override
    public final Object a(h0_2 response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Hands the response to the interface's default conversion.
        return i0_2.a_2.a(this, response);
    }

    @Override
    public final void c(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }
}
