/*
 * Sends a SendRequest's message to onSuccess and then reloads the profile when its result flag is
 * true, otherwise sends it to onFailure.
 */
package app.events4

import app.model.SendRequest

internal class ResultDispatcher(
    private val onSuccess: (String?) -> Unit,
    private val repository: ProfileRepository,
    private val onFailure: (String?) -> Unit
) : (SendRequest) -> Unit {
    override fun invoke(it: SendRequest) {
        if (it.result) {
            onSuccess(it.message)
            repository.loadProfile()
        } else {
            onFailure(it.message)
        }
    }
}
