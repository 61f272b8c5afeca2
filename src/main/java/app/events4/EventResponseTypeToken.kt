/*
 * Supplies the QuestionsMessageRequest type that EventResponseParser passes to Gson.
 */
package app.events4

import app.model.QuestionsMessageRequest
import app.reflect.TypeToken

internal class EventResponseTypeToken : TypeToken<QuestionsMessageRequest>()
