package app.events4;

import app.model.DeleteChatRequest;
import app.reflect.a_2;

/**
 * Empty subclass whose type argument fixes DeleteChatRequest as the decode target.
 */
public final class MessageTypeToken extends a_2<DeleteChatRequest> {
}
