/*
 * A no-op callback: it takes a Question and does nothing with it.
 */
package app.ui

import app.model.Question

object DialogCallbackC : Function1<Question, Unit> {
    override fun invoke(question: Question) = Unit
}
