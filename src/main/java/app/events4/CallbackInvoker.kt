/*
 * Wraps a SendRequest callback as a function object that forwards each call unchanged.
 */
package app.events4

import app.model.SendRequest

class CallbackInvoker(val callback: (SendRequest) -> Unit): (SendRequest) -> Unit {
    override fun invoke(event: SendRequest) {
        callback(event)
    }
}
