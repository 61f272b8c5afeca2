/*
 * Subclasses TypeToken to fix its type argument to SendRequest.
 */
package app.events4

import app.reflect.TypeToken
import app.model.SendRequest

class EventTypeRef : TypeToken<SendRequest>()
