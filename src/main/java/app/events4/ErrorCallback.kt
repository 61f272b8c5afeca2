/*
 * Passes the message of the given value, cast to Exception, to onFailure.
 */
package app.events4

class ErrorCallback(val onFailure: (String?) -> Unit) : (Any) -> Unit
{
    override fun invoke(p1: Any) {
        onFailure((p1 as Exception).message)
    }
}
