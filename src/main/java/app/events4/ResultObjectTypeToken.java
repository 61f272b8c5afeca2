/*
 * Gson TypeToken subclass that captures SendRequest; ResultObjectResponseConverter reads its b
 * value.
 */
package app.events4;

import com.google.gson.reflect.TypeToken;
import app.model.SendRequest;

public final class ResultObjectTypeToken
extends TypeToken<SendRequest> {
}
