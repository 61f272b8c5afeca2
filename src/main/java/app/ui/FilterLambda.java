/*
 * Receives a Question and passes it to MessageAdapter.bindPollResult, together with the adapter,
 * row position, holder and message captured at creation. It always returns Unit.
 */
package app.ui;

import app.model.Message;
import app.model.Question;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilterLambda extends Lambda<Unit> implements Function1<Question, Unit>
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

    public FilterLambda(MessageAdapter owner, int position, MessageAdapter.MessageViewHolder holder, Message item) {
        // The 1 passed to Lambda is the function's arity and matches Function1's single argument.
        super(1);
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }
}
