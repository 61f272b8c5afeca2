/*
 * Forwards an exception's message, possibly null, to the onFailure callback.
 */
package app.events4

internal class ErrorCallback(
    private val onFailure: (String?) -> Unit
) : Function1<Exception, Unit> {

    override fun invoke(p1: Exception) {
        onFailure(p1.message)
    }
}
