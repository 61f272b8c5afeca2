/*
 * Hands an exception's message, which may be null, to the onError callback.
 */
package app.events4

class ErrorMessageHandler(private val onError: (String?) -> Unit) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        onError(it.message)
    }
}
