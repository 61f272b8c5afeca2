/*
 * Passes a SendRequest to the success handler only when its result is exactly true; false or null
 * sends its message to the error handler.
 */
package app.events4

import app.model.SendRequest

class ApiResponseCallback(
    private val onSuccess: (SendRequest) -> Unit,
    private val onError: (String) -> Unit
) : ((SendRequest) -> Unit) {
    override fun invoke(response: SendRequest) {
        if (response.result == true) {
            onSuccess(response)
        } else {
            onError(response.message)
        }
    }
}
