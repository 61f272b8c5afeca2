package app.events4;

import app.model.ProfileRequest;
import app.reflect.a_2;

/**
 * Empty subclass whose type argument fixes ProfileRequest as the decode target.
 */
public final class UserTypeToken extends a_2<ProfileRequest> {
}
