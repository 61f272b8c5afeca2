/*
 * Carries the ChatSendRequest type that JsonResponseConverterA passes to Gson.
 */
package app.events4;

import app.model.ChatSendRequest;
import app.reflect.TypeToken;

public final class JsonTypeTokenA extends TypeToken<ChatSendRequest> {
}
