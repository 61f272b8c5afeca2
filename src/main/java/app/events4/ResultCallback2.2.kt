/*
 * Calls onSuccess when the SendRequest's result flag is true, otherwise passes its message to
 * onFailure.
 */
package app.events4

import app.model.SendRequest

internal class ResultCallback2(
    private val onSuccess: () -> Unit,
    private val onFailure: (String?) -> Unit
) : Function1<SendRequest, Unit> {

    override fun invoke(p1: SendRequest) {
        if (p1.result) onSuccess() else onFailure(p1.message)
    }
}
