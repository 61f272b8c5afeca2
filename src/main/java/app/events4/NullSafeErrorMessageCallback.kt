/*
 * Forwards an exception's message to onMessage, replacing null with an empty string.
 */
package app.events4

class NullSafeErrorMessageCallback(private val onMessage: (String) -> Unit) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        onMessage(it.message ?: "")
    }
}
