package app.events4;

import app.model.SendRequest;
import app.reflect.a_2;

/**
 * Empty subclass whose type argument fixes SendRequest as the decode target.
 */
public final class StatusCheckTypeToken extends a_2<SendRequest> {
}
