/*
 * Subclassing Gson's TypeToken captures SendRequest as a runtime type for AlertResponseConverter.
 */
package app.events4;

import app.model.SendRequest;
import com.google.gson.reflect.TypeToken;

public final class AlertTypeToken extends TypeToken<SendRequest> {
}
