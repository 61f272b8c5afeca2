/*
 * Names ChatRequest as the Gson target type used by RequestConverter.
 */
package app.events4;

import app.model.ChatRequest;
import app.reflect.TypeToken;

public final class RequestType extends TypeToken<ChatRequest> {
}
