package app.events4;

import app.model.Login;
import app.reflect.a_2;

/**
 * Empty subclass whose type argument fixes Login as the decode target.
 */
public final class ProfileTypeToken extends a_2<Login> {
}
