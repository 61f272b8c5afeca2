package app.events4;

import app.model.VisitStatRequest;
import app.reflect.a_2;

/**
 * Empty subclass whose type argument fixes VisitStatRequest as the decode target.
 */
public final class GroupTypeToken extends a_2<VisitStatRequest> {
}
