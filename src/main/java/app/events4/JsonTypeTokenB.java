/*
 * Carries the SendRequest type that JsonResponseConverterB passes to Gson.
 */
package app.events4;

import app.model.SendRequest;
import app.reflect.TypeToken;

public final class JsonTypeTokenB extends TypeToken<SendRequest> {
}
