package app.events4;

import app.model.SendRequest;
import app.reflect.TypeToken;

// Используется для JSON-десериализации: указывает, что будем парсить в SendRequest
public final class ChatResponseType extends TypeToken<SendRequest> { }
