/*
 * Carries the EventProgramRequest type that JsonResponseConverterC passes to Gson.
 */
package app.events4;

import app.model.EventProgramRequest;
import app.reflect.TypeToken;

public final class JsonTypeTokenC extends TypeToken<EventProgramRequest> {
}
