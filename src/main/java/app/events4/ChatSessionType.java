/*
 * Names SendRequest as the Gson target type for ChatSessionConverter.
 */
package app.events4;

import app.model.SendRequest;
import app.reflect.TypeToken;

public final class ChatSessionType extends TypeToken<SendRequest> {
}
