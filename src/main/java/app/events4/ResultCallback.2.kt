/*
 * Wraps a MessagesRequest callback as a one-argument Lambda and forwards each value to it
 * unchanged.
 */
package app.events4

import app.model.MessagesRequest
import kotlin.jvm.internal.Lambda

internal class ResultCallback(
    private val callback: (MessagesRequest) -> Unit
) : Lambda<Unit>(1), Function1<MessagesRequest, Unit> {

    override fun invoke(it: MessagesRequest): Unit =
        callback.invoke(it)
}
