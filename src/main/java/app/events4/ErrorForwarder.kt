/*
 * Hands each exception's message, which may be null, to the onFailure callback.
 */
package app.events4

internal class ErrorForwarder(private val onFailure: (String?) -> Unit) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        onFailure(it.message)
    }
}
