/*
 * Subclasses app.reflect.TypeToken with ChatSendRequest as its type argument.
 */
package app.events4

import app.model.ChatSendRequest
import app.reflect.TypeToken

class EventsTypeToken : TypeToken<ChatSendRequest>()
