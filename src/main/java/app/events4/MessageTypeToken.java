/*
 * Captures DeleteChatRequest as a runtime Type for Gson by subclassing TypeToken.
 */
package app.events4;

import app.model.DeleteChatRequest;
import com.google.gson.reflect.TypeToken;

public final class MessageTypeToken extends TypeToken<DeleteChatRequest> {
}
