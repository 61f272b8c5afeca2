/*
 * Turns a Fuel HTTP response body into a SendRequest by passing the body to Gson with the type
 * from ChatSessionType. Only the Reader overload parses; the other input overloads yield null.
 */
package app.events4;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;
import java.io.InputStream;
import java.io.Reader;

public final class ChatSessionConverter implements ResponseDeserializable {

    public final Gson json; // JSON-парсер

    public ChatSessionConverter(Gson json) {
        this.json = json;
    }

    /**
     * Fuel's default implementation chooses among the overloads below. Because the stream overload
     * returns null, it falls back to the Reader one.
     */
    @Override
    public Object deserialize(Response response) {
        // Стандартная логика из ResponseDeserializable.DefaultImpls
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    @Override
    public Object deserialize(Reader reader) {
        // Превращает текст (например, JSON) в объект SendRequest
        return json.fromJson(reader, new ChatSessionType().getType());
    }

    // Остальные методы — заглушки

    @Override
    public Object deserialize(InputStream inputStream) {
        return null;
    }

    @Override
    public Object deserialize(String string) {
        return null;
    }

    @Override
    public Object deserialize(byte[] bytes) {
        return null;
    }
}
