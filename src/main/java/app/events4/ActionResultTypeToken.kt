/*
 * Subclasses app.reflect.TypeToken with MessagesRequest as its type argument, for
 * ActionResponseParser.
 */
package app.events4

import app.model.MessagesRequest
import app.reflect.TypeToken

class ActionResultTypeToken : TypeToken<MessagesRequest>()
