/*
 * Carries the AccountActionRequest type that JsonResponseConverterD passes to Gson.
 */
package app.events4;

import app.model.AccountActionRequest;
import app.reflect.TypeToken;

public final class JsonTypeTokenD extends TypeToken<AccountActionRequest> {
}
