/*
 * Wraps a MessagesRequest handler as a function object that forwards each value unchanged.
 */
package app.events4

import app.model.MessagesRequest

class ActionResultCallbackAdapter(private val onSuccess: (MessagesRequest) -> Unit) : (MessagesRequest) -> Unit {
    override fun invoke(it: MessagesRequest) {
        onSuccess(it)
    }
}
