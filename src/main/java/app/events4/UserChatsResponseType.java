/*
 * Names SendRequest as the Gson target type used by UserChatsResponseConverter.
 */
package app.events4;

import app.model.SendRequest;
import app.reflect.TypeToken;

public final class UserChatsResponseType extends TypeToken<SendRequest> {
}
