package app.events4;

import app.model.EventsRequest;
import app.network.HttpResponse;
import app.network.ResponseConverter;
import com.google.gson.Gson;
import app.reflect.TypeToken;
import java.io.InputStream;
import java.io.Reader;
import kotlin.jvm.internal.Intrinsics;

// Deserializes the response body with Gson.
public final class UserListConverter implements ResponseConverter {
    public final Gson service;

    public UserListConverter(Gson gson) {
        this.service = gson;
    }

    public static final class UserListTypeToken extends TypeToken<EventsRequest> {
    }

    @Override
    public final Object convert(HttpResponse httpResponse) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        // Hands the response to the shared Defaults routine, which picks the read method.
        return Defaults.convert(this, httpResponse);
    }

    @Override
    public final Object read(Reader reader) {
        // The token subclass keeps the EventsRequest type for Gson; a body that does not match
        // makes Gson throw.
        return this.service.fromJson(reader, new UserListTypeToken().getType());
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
