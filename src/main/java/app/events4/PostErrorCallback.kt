/*
 * Passes a Fuel error's message, which may be null, on to onFailure.
 */
package app.events4

import com.github.kittinunf.fuel.core.FuelError

internal class PostErrorCallback(
    private val onFailure: (String?) -> Unit
) : Function1<FuelError, Unit> {

    override fun invoke(p1: FuelError) {
        onFailure(p1.message)
    }
}
