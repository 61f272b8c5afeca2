/*
 * Subclassing Gson's TypeToken captures UserForChatRequest as a runtime type for
 * EventResponseConverter.
 */
package app.events4;

import app.model.UserForChatRequest;
import com.google.gson.reflect.TypeToken;

public final class EventTypeToken extends TypeToken<UserForChatRequest> {
}
