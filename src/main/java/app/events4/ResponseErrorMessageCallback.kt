/*
 * Forwards a FuelError's message to onMessage, substituting an empty string when it is null.
 */
package app.events4

import com.github.kittinunf.fuel.core.FuelError

class ResponseErrorMessageCallback(private val onMessage: (String) -> Unit) : (FuelError) -> Unit {
    override fun invoke(it: FuelError) {
        onMessage(it.message ?: "")
    }
}
