/*
 * Subclassing Gson's TypeToken captures QuestionResultsRequest as a runtime type for
 * TicketResponseConverter.
 */
package app.events4;

import app.model.QuestionResultsRequest;
import com.google.gson.reflect.TypeToken;

public final class TicketTypeToken extends TypeToken<QuestionResultsRequest> {
}
