/*
 * Captures ProfileRequest as a runtime Type for Gson by subclassing TypeToken.
 */
package app.events4;

import app.model.ProfileRequest;
import com.google.gson.reflect.TypeToken;

public final class UserTypeToken extends TypeToken<ProfileRequest> {
}
