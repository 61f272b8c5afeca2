/*
 * Adapts a message handler to take an exception, passing on its possibly null message.
 */
package app.events4

class ExceptionMessageCallback(
    private val onError: (String?) -> Unit
) : ((Exception) -> Unit) {
    override fun invoke(exception: Exception) {
        onError(exception.message)
    }
}
