/*
 * Carries the NewsRequest type that JsonResponseConverterE passes to Gson.
 */
package app.events4;

import app.model.NewsRequest;
import app.reflect.TypeToken;

public final class JsonTypeTokenE extends TypeToken<NewsRequest> {
}
