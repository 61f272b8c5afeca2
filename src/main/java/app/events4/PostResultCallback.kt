/*
 * Calls onSuccess when the SendRequest's result flag is true, otherwise onFailure with its
 * message.
 */
package app.events4

import app.model.SendRequest

internal class PostResultCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: (String?) -> Unit
) : Function1<SendRequest, Unit> {

    override fun invoke(p1: SendRequest) {
        if (p1.result) onSuccess() else onFailure(p1.message)
    }
}
