package app.events4;

import app.model.UserForChatRequest;
import app.reflect.TypeCapture;

/**
 * Captures UserForChatRequest as a generic type for the JSON parser.
 */
public final class EventTypeToken extends TypeCapture<UserForChatRequest> {
}
