/*
 * Parses a response body into QuestionResultsRequest with the JsonParser, using the type captured
 * by TicketTypeToken. The onString, onBytes and onInputStream hooks only check for null or ignore
 * the body. convert checks the response and delegates to DefaultImpls.convert.
 */
package app.events4;

import java.io.InputStream;
import java.io.Reader;
import json.JsonParser;
import kotlin.jvm.internal.Intrinsics;
import net.HttpResponse;
import net.ResponseConverter;

public final class TicketResponseConverter implements ResponseConverter {

    public final JsonParser parser;

    @Override
    public final Object parse(Reader reader) {
        // The token is created on each call only to obtain the type.
        return this.parser.fromJson(reader, new TicketTypeToken().getType());
    }

    @Override
    public final void onString(String body) {
        // No processing is done on String bodies.
    }

    @Override
    public final void onBytes(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        // No processing is done on byte array bodies.
    }

    @Override
    public final void onInputStream(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        // No processing is done on InputStream bodies.
    }

    public TicketResponseConverter(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public final Object convert(HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return ResponseConverter.DefaultImpls.convert(this, response);
    }

}
