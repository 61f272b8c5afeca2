/*
 * Gson TypeToken subclass that captures NewsForReadRequest; JsonResponseConverter2 reads its b
 * value.
 */
package app.events4;

import com.google.gson.reflect.TypeToken;
import app.model.NewsForReadRequest;

public final class EnvelopeTypeToken
extends TypeToken<NewsForReadRequest> {
}
