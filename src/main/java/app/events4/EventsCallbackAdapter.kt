/*
 * Wraps a ChatSendRequest handler as a function object that forwards each value unchanged.
 */
package app.events4

import app.model.ChatSendRequest

class EventsCallbackAdapter(private val onSuccess: (ChatSendRequest) -> Unit) : (ChatSendRequest) -> Unit {
    override fun invoke(it: ChatSendRequest) {
        onSuccess(it)
    }
}
