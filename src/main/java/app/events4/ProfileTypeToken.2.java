/*
 * Captures Login as a runtime Type for Gson by subclassing TypeToken.
 */
package app.events4;

import app.model.Login;
import com.google.gson.reflect.TypeToken;

public final class ProfileTypeToken extends TypeToken<Login> {
}
