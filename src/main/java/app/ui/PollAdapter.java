/*
 * Binds polls to cards in one of two modes, fixed per adapter by showActive. In active mode the
 * card colour and date text depend on whether the finish date is today, and a progress bar with an
 * answered/total label appears once at least one question is answered. In finished mode the card
 * takes the finished colour and a status text. Each branch sets visibility explicitly, because a
 * recycled holder may still carry another poll's state. Row clicks are wired once per holder to
 * ActionClickListener3 with kind 3.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Poll;
import app.ui2.DateFormatKt;
import app.ui2.ViewUtilsKt;
import app.util.DateParser;
import com.sylatia.youevents.R;

import java.util.Date;
import java.util.List;

public final class PollAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<Poll> polls;
    public final PollListener listener;
    public final boolean showActive;

    public PollAdapter(Context context, List<Poll> polls, PollListener listener, boolean showActive) {
        this.context = context;
        this.polls = polls;
        this.listener = listener;
        this.showActive = showActive;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_poll_rv, parent, false);
        return new PollViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PollViewHolder holder = (PollViewHolder) viewHolder;
        Poll poll = polls.get(position);
        holder.nameView.setText(poll.name);
        String str = poll.finishDate;
        // Default text for the date line. Active mode replaces or hides it, while finished mode
        // keeps it unless status is 1 or 2.
        holder.finishDateView.setText(String.valueOf(str != null ? DateFormatKt.formatNumericDate(DateParser.parseDate(str, "yyyy-MM-dd'T'HH:mm:ss"), 0) : null));
        if (showActive) {
            String str2 = poll.finishDate;
            // Without a finish date, the date line and colour card are hidden rather than left
            // showing another poll's content.
            Date finishDate = str2 != null ? DateParser.parseDate(str2, "yyyy-MM-dd'T'HH:mm:ss") : null;
            if (finishDate != null) {
                ViewUtilsKt.show(holder.finishDateView);
                ViewUtilsKt.show(holder.colorCard);
                String str3 = poll.finishDate;
                Date todayCheckDate = str3 != null ? DateParser.parseDate(str3, "yyyy-MM-dd'T'HH:mm:ss") : null;
                // A poll ending today shows orange with the time of day; any other date shows
                // green with the full date.
                if (DateFormatKt.isToday(todayCheckDate)) {
                    holder.colorCard.setCardBackgroundColor(context.getResources().getColor(R.color.orange));
                    holder.finishDateView.setText(context.getString(R.string.finishes_today_at, new Object[] { DateFormatKt.formatTime(finishDate, null) }));
                } else {
                    holder.colorCard.setCardBackgroundColor(context.getResources().getColor(R.color.green));
                    holder.finishDateView.setText(context.getString(R.string.available_until, new Object[] { DateFormatKt.formatDate(finishDate) }));
                }
            } else {
                ViewUtilsKt.hide(holder.finishDateView);
                ViewUtilsKt.hide(holder.colorCard);
            }
            Integer num = poll.answeredQuestions;
            // A missing answered count is treated as 0, which hides the progress views.
            int intValue = num != null ? num.intValue() : 0;
            if (intValue > 0) {
                ViewUtilsKt.show(holder.answersView);
                ViewUtilsKt.show(holder.answersBar);
                ProgressBar answersProgressBar = holder.answersBar;
                Integer num2 = poll.totalQuestions;
                // Missing totals also become 0. For example, 3 answered of 10 sets the bar to 3 of
                // 10 and the label to 3/10.
                answersProgressBar.setMax(num2 != null ? num2.intValue() : 0);
                ProgressBar answersProgressBar2 = holder.answersBar;
                Integer num3 = poll.answeredQuestions;
                answersProgressBar2.setProgress(num3 != null ? num3.intValue() : 0);
                TextView textView = holder.answersView;
                StringBuilder sb2 = new StringBuilder();
                Integer num4 = poll.answeredQuestions;
                sb2.append(num4 != null ? num4.intValue() : 0);
                sb2.append('/');
                Integer num5 = poll.totalQuestions;
                sb2.append(num5 != null ? num5.intValue() : 0);
                textView.setText(sb2.toString());
            } else {
                ViewUtilsKt.hide(holder.answersView);
                ViewUtilsKt.hide(holder.answersBar);
            }
        } else {
            // Finished mode always hides the progress views, whatever the answer counts are.
            holder.colorCard.setCardBackgroundColor(context.getResources().getColor(R.color.poll_finished));
            Integer num = poll.status;
            // Status 1 shows the finished text and status 2 the taken text; any other status keeps
            // the numeric date set above.
            if (num != null && num == 1) {
                holder.finishDateView.setText(context.getString(R.string.it_is_finished));
            } else {
                Integer num6 = poll.status;
                if (num6 != null && num6 == 2) {
                    holder.finishDateView.setText(context.getString(R.string.it_is_taken));
                }
            }
            ViewUtilsKt.hide(holder.answersView);
            ViewUtilsKt.hide(holder.answersBar);
        }
    }

    @Override
    public int getItemCount() {
        return polls.size();
    }

    public final class PollViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView finishDateView;
        public static final int DEFAULT_COUNT = 0;
        public final CardView colorCard;
        public final TextView answersView;

        public PollViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.nameTV);
            finishDateView = (TextView) view.findViewById(R.id.finishDateTV);
            colorCard = (CardView) view.findViewById(R.id.colorCV);
            answersView = ((TextView) view.findViewById(R.id.answersTV));
            answersBar = (ProgressBar) view.findViewById(R.id.answersProgressBar);

            // The click listener receives this holder and the enclosing adapter.
            view.setOnClickListener(new ActionClickListener3(this, PollAdapter.this, 3));
        }

        public final ProgressBar answersBar;
    }

    public interface PollListener {
        /**
         * Callback that receives the chosen poll.
         */
        void onPollSelected(Poll poll);
    }
}
