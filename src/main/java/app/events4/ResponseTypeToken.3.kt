/*
 * Supplies the MessagesRequest type that JsonResponseParser passes to Gson for decoding.
 */
package app.events4

import app.model.MessagesRequest
import app.reflect.TypeToken

internal class ResponseTypeToken : TypeToken<MessagesRequest>()
