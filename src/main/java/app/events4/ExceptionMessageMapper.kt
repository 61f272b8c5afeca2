/*
 * Forwards an exception's message, possibly null, to the given callback.
 */
package app.events4

class ExceptionMessageMapper(
    private val callback: (String?) -> Unit
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        callback(e.message)
    }
}
