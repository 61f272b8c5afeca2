/*
 * Passes only the message of a FuelError, which may be null, to the error handler.
 */
package app.events4

import com.github.kittinunf.fuel.core.FuelError

class HttpErrorCallback(
    private val onError: (String?) -> Unit
) : ((FuelError) -> Unit) {
    override fun invoke(error: FuelError) {
        onError(error.message)
    }
}
