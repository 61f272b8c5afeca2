/*
 * Fixes SendRequest as the type argument of app.reflect.TypeToken through a subclass.
 */
package app.events4

import app.model.SendRequest
import app.reflect.TypeToken

internal class ResponseTypeToken : TypeToken<SendRequest>()
