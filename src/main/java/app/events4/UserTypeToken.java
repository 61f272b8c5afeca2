package app.events4;

import app.model.Login;
import app.reflect.TypeCapture;

/**
 * Captures Login as a generic type for the JSON parser.
 */
public final class UserTypeToken extends TypeCapture<Login> {
}
