/*
 * Names SendRequest as a TypeToken argument, used by JsonResponseConverter22.
 */
package app.events4;

import app.model.SendRequest;
import app.reflect.TypeToken;

public final class ResponseTypeToken2 extends TypeToken<SendRequest> {}
