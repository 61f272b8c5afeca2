package app.events4

/**
 * Обрабатывает ошибки и передает сообщение в onFailure
 */
internal class ErrorMessageHandler(
    private val onFailure: (message: String?) -> Unit
) : (Exception) -> Unit {

    /**
     * Only the exception's message goes on, and it may be null.
     */
    override fun invoke(it: Exception): Unit =
        onFailure(it.message)
}
