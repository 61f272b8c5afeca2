package app.events4;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import java.io.InputStream;
import java.io.Reader;

/**
 * Converts a response body into a SendRequest through the gson field.
 */
public final class ResultResponseConverter implements s5.i0_2 {
    public final Gson gson;

    public ResultResponseConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Object a(s5.h0_2 response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return s5.i0_2.a_2.a(this, response);
    }

    @Override
    public final Object d(Reader reader) {
        return this.gson.fromJson(reader, new ResultTypeToken().getType());
    }

    /**
     * Other input kinds produce nothing.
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
