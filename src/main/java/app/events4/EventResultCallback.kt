/*
 * Routes a parsed QuestionsMessageRequest. When its result flag is true its data goes to
 * onQuestion; otherwise its message goes to onError.
 */
package app.events4

import app.model.Question
import app.model.QuestionsMessageRequest
import kotlin.jvm.internal.Lambda

internal class EventResultCallback(
    private val onQuestion: (Question) -> Unit,
    private val onError: (String) -> Unit
) : Lambda<Unit>(1), Function1<QuestionsMessageRequest, Unit> {

    override fun invoke(u: QuestionsMessageRequest) {
        if (u.result) onQuestion.invoke(u.data)
        else onError.invoke(u.message)
    }
}
