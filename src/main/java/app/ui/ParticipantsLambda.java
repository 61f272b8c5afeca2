/*
 * Takes a Question and forwards it to MessageAdapter.bindPollResult, along with the adapter,
 * position, holder and message captured when the callback was created. It always returns Unit.
 */
package app.ui;

import app.model.Message;
import app.model.Question;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParticipantsLambda extends Lambda<Unit> implements Function1<Question, Unit>
{
    public final MessageAdapter owner;

    public final int position;

    public final MessageAdapter.MessageViewHolder holder;

    public final Message item;

    @Override
    public final Unit invoke(Question question) {
        Question result = (Question) question;
        MessageAdapter.bindPollResult(owner, position, holder, item, result);
        return Unit.INSTANCE;
    }

    public ParticipantsLambda(MessageAdapter owner, int position, MessageAdapter.MessageViewHolder holder, Message item) {
        // Lambda's constructor argument is the arity, 1, which matches the single Question
        // parameter.
        super(1);
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }
}
