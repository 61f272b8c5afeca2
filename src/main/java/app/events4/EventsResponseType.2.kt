/*
 * Captures EventProgramRequest as a type token, whose type ResponseConverter hands to Gson.
 */
package app.events4

import app.reflect.TypeToken
import app.model.EventProgramRequest

class EventsResponseType : TypeToken<EventProgramRequest>()
