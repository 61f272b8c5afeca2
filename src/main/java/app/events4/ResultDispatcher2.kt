/*
 * Maps a SendRequest to one callback: result true passes message to onSuccess, false passes it to
 * onFailure.
 */
package app.events4

import app.model.SendRequest

/**
 * Обработчик успешных и неуспешных ответов
 */
internal class ResultDispatcher2(
    private val onSuccess: (message: String) -> Unit,
    private val onFailure: (message: String?) -> Unit
) : (SendRequest) -> Unit {

    override fun invoke(it: SendRequest): Unit =
        if (it.result) onSuccess(it.message) else onFailure(it.message)
}
