/*
 * Captures SendRequest as an app.reflect type token, which ResponseParser uses for Gson parsing.
 */
package app.events4

import app.model.SendRequest
import app.reflect.TypeToken

internal class ResponseTypeToken : TypeToken<SendRequest>()
