/*
 * Names ChatSendRequest as a TypeToken argument, used by JsonResponseConverter3.
 */
package app.events4;

import app.model.ChatSendRequest;
import app.reflect.TypeToken;

public final class ResponseTypeToken extends TypeToken<ChatSendRequest> {}
