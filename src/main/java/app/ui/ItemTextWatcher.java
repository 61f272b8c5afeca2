/*
 * Text watcher that copies an answer field's text into the answers list of the adapter at the
 * row's current position.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only onTextChanged does any work; the other two callbacks are empty.
 */
public final class ItemTextWatcher implements TextWatcher {
    public final AnswersAdapter.AnswerViewHolder holder;
    public final AnswersAdapter owner;

    public ItemTextWatcher(AnswersAdapter answersAdapter, AnswersAdapter.AnswerViewHolder answerViewHolder) {
        this.owner = answersAdapter;
        this.holder = answerViewHolder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Every change replaces the whole entry with the current text. The position is read on
        // each change, so the holder must be bound, and setText calls this too.
        this.owner.answers.set(this.holder.getAbsoluteAdapterPosition(), String.valueOf(charSequence));
    }
}
