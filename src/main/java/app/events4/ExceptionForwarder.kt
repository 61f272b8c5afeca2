/*
 * Passes only an exception's message, which may be null, to onError.
 */
package app.events4

class ExceptionForwarder (val onError: (String?) -> Unit): Function1<Exception, Unit> {

    override fun invoke(p1: Exception) {
        onError(p1.message)
    }
}
