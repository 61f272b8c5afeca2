/*
 * Module-internal app.reflect type token that captures NeedConfirm as a generic type.
 */
package app.events4

import app.model.NeedConfirm
import app.reflect.TypeToken

internal class EventTypeToken : TypeToken<NeedConfirm>()
