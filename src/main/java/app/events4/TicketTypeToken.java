package app.events4;

import app.model.QuestionResultsRequest;
import app.reflect.TypeCapture;

/**
 * Captures QuestionResultsRequest as a generic type for the JSON parser.
 */
public final class TicketTypeToken extends TypeCapture<QuestionResultsRequest> {
}
