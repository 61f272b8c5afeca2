/*
 * Adapts a string callback to take ErrorMessages, passing its message or an empty string.
 */
package app.events4

import app.http.ErrorMessages
import kotlin.jvm.internal.Lambda

internal class ErrorMessageCallback(
    private val callback: (String) -> Unit
) : Lambda<Unit>(1), Function1<ErrorMessages, Unit> {

    override fun invoke(e: ErrorMessages) {
        callback(e.message ?: "")
    }
}
