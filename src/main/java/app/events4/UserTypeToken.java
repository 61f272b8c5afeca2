/*
 * Subclassing Gson's TypeToken captures Login as a runtime type for UserResponseConverter.
 */
package app.events4;

import app.model.Login;
import com.google.gson.reflect.TypeToken;

public final class UserTypeToken extends TypeToken<Login> {
}
