/*
 * Shows one row per QuestionResults entry: its answer text, a count of its answerValues with a
 * suffix chosen by number, and a nested UserListAdapter over those values. Clicks in the nested
 * list reach the AnswerListener through AnswerItemListener. driveView is shown only for rows that
 * have values.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.R;

import java.util.List;

import app.model.QuestionResults;
import app.model.User;
import app.ui2.ViewUtilsKt;
import kotlin.collections.EmptyList;

public final class QuestionAdapter extends RecyclerView.Adapter {
    public final AnswerListener listener;
    /**
     * Starts as Kotlin's shared empty list, so getItemCount is 0 until a list is assigned;
     * assigning one does not notify the adapter.
     */
    public List<QuestionResults> questions;

    public QuestionAdapter(AnswerListener listener) {
        this.listener = listener;
        this.questions = (List) EmptyList.INSTANCE;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder viewHolder = (QuestionViewHolder) holder;

        // Rows are looked up by getAbsoluteAdapterPosition rather than by the position argument.
        viewHolder.titleView.setText(questions.get(holder.getAbsoluteAdapterPosition()).answer);

        // The suffix depends on the count: 0 and 5 or more use question_answer_count_more, 1 uses
        // question_answer_count_one, and 2 to 4 use question_answer_count. For example, 3 values
        // show "3" followed by the question_answer_count text.
        if ((questions.get(holder.getAbsoluteAdapterPosition()).answerValues.size() == 0))
            viewHolder.countView.setText(questions.get(holder.getAbsoluteAdapterPosition()).answerValues.size() + viewHolder.countView.getContext().getString(R.string.question_answer_count_more));
        else if (questions.get(holder.getAbsoluteAdapterPosition()).answerValues.size() == 1)
            viewHolder.countView.setText(questions.get(holder.getAbsoluteAdapterPosition()).answerValues.size() + viewHolder.countView.getContext().getString(R.string.question_answer_count_one));
        else if ((2 <= (questions.get(holder.getAbsoluteAdapterPosition()).answerValues.size()) && (questions.get(holder.getAbsoluteAdapterPosition()).answerValues.size()) < 5))
            viewHolder.countView.setText(questions.get(holder.getAbsoluteAdapterPosition()).answerValues.size() + viewHolder.countView.getContext().getString(R.string.question_answer_count));
        else
            viewHolder.countView.setText(questions.get(holder.getAbsoluteAdapterPosition()).answerValues.size() + viewHolder.countView.getContext().getString(R.string.question_answer_count_more));

        // Each bind creates a fresh nested adapter over this row's values; AnswerItemListener
        // sends its user clicks to this adapter's listener.
        viewHolder.answersList.setAdapter(new UserListAdapter(questions.get(holder.getAbsoluteAdapterPosition()).answerValues, new AnswerItemListener(this)));

        // driveView is hidden for a row with no values and shown otherwise.
        if ((questions.get(holder.getAbsoluteAdapterPosition()).answerValues.size() == 0)) {
            ViewUtilsKt.hide(viewHolder.driveView);
        } else {
            ViewUtilsKt.show(viewHolder.driveView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_result_question_answer_rv, parent,
                false);
        return new QuestionViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.questions.size();
    }

    public final class QuestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView countView;
        public final RecyclerView answersList;
        public final View driveView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.titleTV);
            this.countView = (TextView) itemView.findViewById(R.id.countTV);
            this.answersList = (RecyclerView) itemView.findViewById(R.id.userRV);
            this.driveView = (View) itemView.findViewById(R.id.drive);
        }
    }

    /**
     * Receives the user tapped in any row's nested list.
     */
    public interface AnswerListener {
        void onAnswerClick(User user);
    }
}
