/*
 * Parses a Reader body into a SendRequest with the given tb.Gson instance. The c, f and g methods
 * read nothing, and only c and g reject a null argument. The response method defers to
 * s5.i0_2.a_2.a, passing this converter.
 */
package app.events4;

import a4.Intrinsics;
import app.model.SendRequest;
import java.io.InputStream;
import java.io.Reader;
import tb.Gson;
import app.reflect.TypeToken;

public final class ProfileBodyConverter2 implements s5.i0_2 {
    public final Gson gson;

    @Override  // s5.i0_2
    public final void c(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    @Override  // s5.i0_2
    public final void f(String str) {
    }

    @Override  // s5.i0_2
    public final void g(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "bytes");
    }

    @Override  // s5.i0_2
    public final Object a(s5.h0_2 httpResponse) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        return s5.i0_2.a_2.a(this, httpResponse);
    }

    public ProfileBodyConverter2(Gson jsonParser) {
        this.gson = jsonParser;
    }

    @Override  // s5.i0_2
    public final Object d(Reader reader) {
        Gson jsonParser = this.gson;
        ProfileTypeToken2 typeToken = new ProfileTypeToken2();
        // Each call builds a new ProfileTypeToken2, and its b goes to fromJson.
        return jsonParser.fromJson(reader, typeToken.b);
    }

    public static final class ProfileTypeToken2 extends TypeToken<SendRequest> {
    }
}
