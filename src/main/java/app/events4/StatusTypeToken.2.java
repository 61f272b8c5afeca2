/*
 * Captures SendRequest as a runtime Type for Gson by subclassing TypeToken.
 */
package app.events4;

import app.model.SendRequest;
import com.google.gson.reflect.TypeToken;

public final class StatusTypeToken extends TypeToken<SendRequest> {
}
