package app.events4;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;
import java.io.InputStream;
import java.io.Reader;

// Используется для конвертации: HTTP-ответ → объект типа SendRequest
public final class ChatResponseConverter implements ResponseDeserializable {

    /**
     * Gson instance supplied by the caller; every Reader-based parse goes through it.
     */
    public final Gson json; // разборщик JSON

    public ChatResponseConverter(Gson json) {
        this.json = json;
    }

    // Переопределённый метод — делегирует в дефолтную логику
    @Override
    public Object deserialize(Response response) {
        // Hands off to the library's default path, which reads the body and ends up calling one of
        // the overloads below.
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    // Парсит Reader (текстовый поток) в объект SendRequest
    @Override
    public Object deserialize(Reader reader) {
        // The target type comes from ChatResponseType, so the result is a SendRequest even though
        // Object is returned.
        return json.fromJson(reader, new ChatResponseType().getType());
    }

    // Обработчики для других типов данных — ничего не делают
    @Override public Object deserialize(InputStream inputStream) { return null; }
    /**
     * The InputStream, String and byte[] overloads return null, so only the Reader overload yields
     * a value.
     */
    @Override public Object deserialize(String string) { return null; }
    @Override public Object deserialize(byte[] bytes) { return null; }
}
