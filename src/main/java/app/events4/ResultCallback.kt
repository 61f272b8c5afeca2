/*
 * Passes each SendRequest straight through to the wrapped callback.
 */
package app.events4

import app.model.SendRequest

class ResultCallback(
    private val callback: (SendRequest) -> Unit
) : (SendRequest) -> Unit {
    override fun invoke(request: SendRequest) {
        callback(request)
    }
}
