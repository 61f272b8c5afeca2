/*
 * Edits a list of answer strings, one EditText row per answer, starting with a single empty
 * answer. Each bind puts the stored string into the row and attaches a fresh ItemTextWatcher and
 * clear-button handler. getAnswers hands the list back only when every entry is filled in.
 */
package app.ui;

import android.view.LayoutInflater;
import kotlin.collections.CollectionsKt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class AnswersAdapter extends RecyclerView.Adapter {
    public interface AnswerChangeListener {
    }

    public final AnswerChangeListener listener;

    public ArrayList<String> answers;

    public AnswersAdapter(AnswerChangeListener listener) {
        this.listener = listener;
        // A new adapter therefore shows one blank row.
        this.answers = (ArrayList) CollectionsKt.arrayListOf(new String[]{""});
    }

    public final List<String> getAnswers() {
        // A single unfilled answer makes the whole list count as empty
        if (!this.answers.isEmpty()) {
            // Only the exact empty string counts as unfilled, so a blank of spaces passes; for
            // example ["Yes", ""] yields an empty list, ["Yes", "No"] yields the live list itself,
            // not a copy, and an empty answers list is returned as it is.
            Iterator it = this.answers.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual((String) it.next(), "")) {
                    return CollectionsKt.emptyList();
                }
            }
        }
        return this.answers;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(answerViewHolder, "holder");
        // The watcher from an earlier bind is removed before the text is set and a new watcher is
        // attached to the reused EditText.
        if (answerViewHolder.textWatcher != null) {
            answerViewHolder.textInput.removeTextChangedListener(answerViewHolder.textWatcher);
        }
        // setText runs with no watcher attached, so filling a reused row from answers is not
        // reported as an edit by the watcher left from whichever position the row showed before.
        answerViewHolder.textInput.setText(this.answers.get(i));
        // The watcher is kept on the holder so the next bind of this row can detach it.
        answerViewHolder.textWatcher = new ItemTextWatcher(this, answerViewHolder);
        answerViewHolder.textInput.addTextChangedListener(answerViewHolder.textWatcher);
        answerViewHolder.clearButton.setOnClickListener(new ActionClickListener3(answerViewHolder, this, 0));
        // Focus is requested on every bind, so whichever row binds last ends up focused.
        answerViewHolder.textInput.requestFocus();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_add_question_answer_rv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new AnswerViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {
        return this.answers.size();
    }

    public final class AnswerViewHolder extends RecyclerView.ViewHolder {
        public final EditText textInput;
        public final ImageView clearButton;
        public ItemTextWatcher textWatcher;

        public AnswerViewHolder(View view) {
            super(view);
            EditText editText = (EditText) view.findViewById(R.id.textInputEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "itemView.textInputEditText");
            this.textInput = editText;
            ImageView imageView = (ImageView) view.findViewById(R.id.clearButton);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.clearButton");
            this.clearButton = imageView;
        }
    }
}
