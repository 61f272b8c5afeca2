package app.events4;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;
import java.io.InputStream;
import java.io.Reader;

public final class UserChatsResponseConverter implements ResponseDeserializable {

    /**
     * Parser that every Reader-based deserialization in this class relies on.
     */
    public final Gson json; // JSON-парсер

    public UserChatsResponseConverter(Gson json) {
        this.json = json;
    }

    /**
     * Routes through the library default, which calls the Reader overload below for the body.
     */
    @Override
    public Object deserialize(Response httpResponse) {
        // Используем стандартную реализацию ResponseDeserializable.DefaultImpls.deserialize()
        // Она вызовет deserialize(Reader) для обработки тела ответа
        return ResponseDeserializable.DefaultImpls.deserialize(this, httpResponse);
    }

    /**
     * Parses into the type from UserChatsResponseType, which is SendRequest.
     */
    @Override
    public Object deserialize(Reader reader) {
        // Парсим тело ответа (например, JSON) в объект типа SendRequest
        return json.fromJson(reader, new UserChatsResponseType().getType());
    }

    // Пустые заглушки

    @Override
    public Object deserialize(InputStream inputStream) {
        // The InputStream, String and byte[] overloads yield null and produce no parsed value.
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
