package app.events4;

import app.model.DiscussionDataRequest;
import app.reflect.TypeCapture;

/**
 * Captures DiscussionDataRequest as a generic type for the JSON parser.
 */
public final class ProfileTypeToken extends TypeCapture<DiscussionDataRequest> {
}
