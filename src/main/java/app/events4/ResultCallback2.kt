/*
 * Calls onSuccess when a SendRequest's result flag is true, otherwise hands its message to
 * onError.
 */
package app.events4

import app.model.SendRequest

class ResultCallback2(
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : (SendRequest) -> Unit {
    override fun invoke(p1: SendRequest) {
        if (p1.result) {
            onSuccess()
        } else {
            onError(p1.message)
        }
    }
}
