/*
 * Subclassing Gson's TypeToken captures DiscussionDataRequest as a runtime type for
 * ProfileResponseConverter.
 */
package app.events4;

import app.model.DiscussionDataRequest;
import com.google.gson.reflect.TypeToken;

public final class ProfileTypeToken extends TypeToken<DiscussionDataRequest> {
}
