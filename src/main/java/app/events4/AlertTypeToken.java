package app.events4;

import app.model.SendRequest;
import app.reflect.TypeCapture;

/**
 * Captures SendRequest as a generic type for the JSON parser.
 */
public final class AlertTypeToken extends TypeCapture<SendRequest> {
}
