/*
 * Captures VisitStatRequest as a runtime Type for Gson by subclassing TypeToken.
 */
package app.events4;

import app.model.VisitStatRequest;
import com.google.gson.reflect.TypeToken;

public final class GroupTypeToken extends TypeToken<VisitStatRequest> {
}
