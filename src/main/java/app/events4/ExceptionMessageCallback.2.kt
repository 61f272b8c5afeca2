/*
 * Forwards an exception's message to onMessage unchanged, passing null through.
 */
package app.events4

class ExceptionMessageCallback(private val onMessage: (String?) -> Unit) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        onMessage(it.message)
    }
}
