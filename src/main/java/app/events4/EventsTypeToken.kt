/*
 * Captures the nullable EventRequest type so Gson can read it by type.
 */
package app.events4

import app.reflect.TypeToken
import app.model.EventRequest

class EventsTypeToken : TypeToken<EventRequest?>() {
}
