/*
 * Gson TypeToken subclass that captures ProfileRequest; StatusResponseConverter reads its b value.
 */
package app.events4;

import com.google.gson.reflect.TypeToken;
import app.model.ProfileRequest;

public final class StatusTypeToken
extends TypeToken<ProfileRequest> {
}
