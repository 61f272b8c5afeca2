/*
 * Forwards each AccountsRequest unchanged to the wrapped result handler.
 */
package app.events4

import app.model.AccountsRequest

class ResponseCallbackWrapper(
    private val onResult: (AccountsRequest) -> Unit
) : (AccountsRequest) -> Unit {

    override fun invoke(p1: AccountsRequest) {
        onResult(p1)
    }
}
