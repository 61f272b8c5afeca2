/*
 * Forwards only the message of an exception, which may be null, to the wrapped callback.
 */
package app.events4

import kotlin.jvm.internal.Lambda

internal class ExceptionMessageCallback2(
    private val callback: (String?) -> Unit
) : Lambda<Unit>(1), Function1<Exception, Unit> {

    override fun invoke(e: Exception) {
        callback.invoke(e.message)
    }
}
