/*
 * Submits an answer when clicked. The vote option adapter's selectionStore goes to
 * owner.actions.onAnswerQuestion together with the message's questionId. A ParticipantsLambda made
 * from the owner, the row position, the holder and the message is passed as the third argument.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;
import android.view.View;

import app.model.Message;
import app.model.SelectAnswerQuestion;

public final class MessageClickListener2 implements View.OnClickListener {
    public final VoteOptionAdapter adapter;
    public final MessageAdapter owner;
    public final Message message;
    public final int position;
    public final MessageAdapter.MessageViewHolder holder;

    @Override
    public final void onClick(View view) {
        VoteOptionAdapter adapter = this.adapter;
        MessageAdapter owner = this.owner;
        Message message = this.message;
        int position = this.position;
        MessageAdapter.MessageViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        SelectAnswerQuestion selection = adapter.selectionStore;
        System.out.print(selection);
        // The selection is also written to standard output and logged under the tag "hh". Calling
        // toString here requires selectionStore to be non-null at click time.
        Log.d("hh", adapter.selectionStore.toString());
        owner.actions.onAnswerQuestion(adapter.selectionStore, message.questionId, new ParticipantsLambda(owner, position, holder, message));
    }

    public MessageClickListener2(VoteOptionAdapter adapter, MessageAdapter owner, Message message, int position, MessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.owner = owner;
        this.message = message;
        this.position = position;
        this.holder = holder;
    }
}
