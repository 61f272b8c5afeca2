package app.events4;

import app.model.SendRequest;
import app.network.HttpResponse;
import app.network.ResponseConverter;
import com.google.gson.Gson;
import app.reflect.TypeToken;
import java.io.InputStream;
import java.io.Reader;
import kotlin.jvm.internal.Intrinsics;

// Deserializes the response body with Gson.
public final class SessionConverter implements ResponseConverter {
    public final Gson service;

    public SessionConverter(Gson gson) {
        this.service = gson;
    }

    public static final class SessionTypeToken extends TypeToken<SendRequest> {
    }

    @Override
    public final Object convert(HttpResponse httpResponse) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        // Hands the response to the shared Defaults routine, which picks the read method.
        return Defaults.convert(this, httpResponse);
    }

    @Override
    public final Object read(Reader reader) {
        // The token subclass keeps the SendRequest type for Gson; a body that does not match makes
        // Gson throw.
        return this.service.fromJson(reader, new SessionTypeToken().getType());
    }

    @Override
    public final void readBytes(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "bytes");
    }

    @Override
    public final void readStream(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    @Override
    public final void readString(String str) {
    }
}
