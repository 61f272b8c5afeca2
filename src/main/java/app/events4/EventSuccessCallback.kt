/*
 * Wraps a NeedConfirm handler as a function object that forwards every response unchanged.
 */
package app.events4

import app.model.NeedConfirm

class EventSuccessCallback(
    private val onSuccess: (NeedConfirm) -> Unit
) : ((NeedConfirm) -> Unit) {
    override fun invoke(response: NeedConfirm) {
        onSuccess(response)
    }
}
