package app.events4;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.Gson;
import java.io.InputStream;
import java.io.Reader;

// === Конвертер универсальных (generic) ответов от сервера ===
public final class GenericResponseConverter implements ResponseDeserializable {

    /**
     * Parser that every Reader-based deserialization in this class relies on.
     */
    public final Gson json; // JSON-парсер

    // Конструктор принимает парсер
    public GenericResponseConverter(Gson json) {
        this.json = json;
    }

    /**
     * The library default calls the Reader overload to parse the body.
     */
    @Override
    public Object deserialize(Response response) {
        // Использует стандартную реализацию из ResponseDeserializable.DefaultImpls
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    /**
     * Parses into AccountRequest<Object>, so the payload type parameter is Object and nested
     * values come back as Gson's default structures.
     */
    @Override
    public Object deserialize(Reader reader) {
        // Парсит JSON из Reader в объект AccountRequest<Object>
        return json.fromJson(reader, new GenericResponseType().getType());
    }

    // Другие форматы данных не обрабатываются

    @Override
    public Object deserialize(InputStream inputStream) {
        // The remaining overloads return null and produce no value.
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
