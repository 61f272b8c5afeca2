/*
 * Generic GET-and-parse helper on ApiClient.
 */
package app.eventsync

import com.github.kittinunf.fuel.gson.responseObject

/**
 * GETs method (relative to baseUrl) with a client from createClient() and parses the JSON answer
 * as T: onSuccess gets the parsed answer, onError the failure.
 */
inline fun <reified T : Any> ApiClient.request(
    method: String,
    crossinline onSuccess: (T) -> Unit,
    crossinline onError: (Exception) -> Unit
) {
    // fold runs exactly one branch, and onError receives the FuelError itself as its Exception.
    createClient().get(baseUrl + method).responseObject<T> { _, _, result ->
        result.fold({ onSuccess(it) }, { onError(it) })
    }
}
