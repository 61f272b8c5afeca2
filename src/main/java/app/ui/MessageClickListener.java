/*
 * Click listener that asks the message adapter's actions to show the results of the question tied
 * to a message.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.model.Message;
import app.model.Question;

public final class MessageClickListener implements View.OnClickListener {
    /**
     * The constructor takes the Question as its last argument and stores it here.
     */
    public final Question contact;
    public final Message message;
    public final MessageAdapter owner;

    public MessageClickListener(MessageAdapter messageAdapter, Message message, Question question) {
        this.owner = messageAdapter;
        this.message = message;
        this.contact = question;
    }

    @Override
    public final void onClick(View view) {
        MessageAdapter messageAdapter = this.owner;
        Message message = this.message;
        Question question = this.contact;
        Intrinsics.checkNotNullParameter(messageAdapter, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        MessageAdapter.MessageActions messageActions = messageAdapter.actions;
        int questionId = message.questionId;
        int messageId = message.id;
        // The question is not null-checked, unlike the adapter and the message; its text, if null,
        // is passed on as an empty string.
        String text = question.question;
        if (text == null) {
            text = "";
        }
        // Arguments go in the order question id, message id, text.
        messageActions.onShowQuestionResults(questionId, messageId, text);
    }
}
