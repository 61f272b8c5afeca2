/*
 * Passes only the exception's message, possibly null, to the given handler.
 */
package app.events4

class ErrorMessageCallback(
    private val onError: (String?) -> Unit
) : (Exception) -> Unit {

    override fun invoke(p1: Exception) {
        onError(p1.message)
    }
}
