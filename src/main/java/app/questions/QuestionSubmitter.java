/*
 * Contract for sending a question message, reporting the server's reply or an error message
 * through the given callbacks.
 */
package app.questions;

import app.model.AddQuestionMessage;
import app.model.SendRequest;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public interface QuestionSubmitter {

    public void submitQuestions(
            AddQuestionMessage msg,
            Function1<? super SendRequest, Unit> onSucess,
            Function1<? super String, Unit> onError
    );

}
