/*
 * Displays vote results. Each row shows an answer, its share of all votes as a percentage and a
 * progress bar, and a check icon if the user voted for it. The share is computed on every bind
 * from the whole items list, and mode picks between two colour palettes. Every view in the holder
 * may be null, so each use is guarded.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.R;

import app.model.Answer;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VoteResultAdapter extends RecyclerView.Adapter
{
  /**
   * Starts empty. Each bind sums votesNumber over the whole list, so replacing the list changes
   * every row's percentage.
   */
  public List<Answer> items;

  /**
   * 1 selects the primary-background palette; any other value uses the accent palette.
   */
  public int mode;

  public VoteResultAdapter() {
    super();
    this.items = EmptyList.INSTANCE;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_message_question_answer_vote_rv, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new ResultViewHolder(view);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {

    int totalVotes;

    ResultViewHolder holder = (ResultViewHolder) viewHolder;
    Intrinsics.checkNotNullParameter(holder, "holder");

    TextView textView;

    // The holder stores lookups without checks, so a view may be null in a layout lacking its id,
    // and writes to a missing view are skipped.
    if ((textView = holder.nameView) != null)
      textView.setText(this.items.get(holder.getAdapterPosition()).answer);

    // Provisional text, overwritten below when any votes exist.
    if ((textView = holder.percentView) != null)
      textView.setText("0%");

       totalVotes = 0;
       // The total covers all answers and is recomputed on each bind, so the work per row grows
       // with the list size.
       for (Answer answer : this.items)
       {
         totalVotes += answer.votesNumber;
       }

       // Stays 0 when there are no votes, so a zero total is never divided by and the bar stays
       // empty.
       int percentage = 0;
       if (totalVotes != 0)
       {
         // Float division, then truncation to int. Example: 1 vote out of 3 gives 33.33 and shows
         // "33%", and 3 out of 4 shows "75%". Because values are rounded down, the row percentages
         // can sum to less than 100.
         percentage = (int)((float) this.items.get(holder.getAdapterPosition()).votesNumber / (float)totalVotes * (float) 100);
         TextView percentView;
         if ((percentView = holder.percentView) != null)
           percentView.setText((new StringBuilder()).append(percentage).append('%').toString());
       }
       else if ((textView = holder.percentView) != null)
         textView.setText("0%");

    ProgressBar progressBar;
    // With ProgressBar's default maximum of 100, the bar length matches the percentage text.
    if ((progressBar = holder.progressBar) != null)
      progressBar.setProgress(percentage);

    ImageView icon;
    // Both palettes set all five colours the row uses, so a recycled row never keeps the other
    // palette's colours.
    if (this.mode == 1)
    {
      if ((textView = holder.nameView) != null)
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.background_primary));
      if ((textView = holder.percentView) != null)
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.background_primary));
      if ((progressBar = holder.progressBar) != null)
        progressBar.setBackgroundTintList(progressBar.getContext().getResources().getColorStateList(R.color.ks_cloudy_blue));
      if ((progressBar = holder.progressBar) != null)
        progressBar.setProgressTintList(progressBar.getContext().getResources().getColorStateList(R.color.background_primary));
      if ((icon = holder.voteIcon) != null)
        icon.setColorFilter(icon.getContext().getResources().getColor(R.color.background_primary));
    }
    else
    {
      if ((textView = holder.nameView) != null)
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.ks_font_title_chat));
      if ((textView = holder.percentView) != null)
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.ks_font_title_chat));

      if ((progressBar = holder.progressBar) != null)
        progressBar.setBackgroundTintList(progressBar.getContext().getResources().getColorStateList(R.color.ks_cloudy_blue));
      if ((progressBar = holder.progressBar) != null)
        progressBar.setProgressTintList(progressBar.getContext().getResources().getColorStateList(R.color.colorAccent));
      if ((icon = holder.voteIcon) != null)
        icon.setColorFilter(icon.getContext().getResources().getColor(R.color.colorAccent));
    }

    // Clearing the drawable when the user has not voted matters because holders are recycled;
    // without it, a checkmark from an earlier row would remain.
    if (this.items.get(holder.getAdapterPosition()).voted)
    {
      if ((icon = holder.voteIcon) != null)
        icon.setImageResource(R.drawable.ic_checked);
    }
    else if ((icon = holder.voteIcon) != null)
      icon.setImageDrawable(null);
  }

  @Override
  public final int getItemCount()
  {
    return this.items.size();
  }

  public final class ResultViewHolder extends RecyclerView.ViewHolder
  {
    public final TextView nameView;

    public final TextView percentView;

    public final ProgressBar progressBar;

    public final ImageView voteIcon;

    /**
     * findViewById results are stored as they are, so any of the four fields is null if the layout
     * lacks that id.
     */
    public ResultViewHolder(View itemView)
    {
      super(itemView);
      this.nameView = (TextView)itemView.findViewById(R.id.nameTV);
      this.percentView = (TextView)itemView.findViewById(R.id.percentTV);
      this.voteIcon = (ImageView)itemView.findViewById(R.id.voteIV);
      this.progressBar = (ProgressBar)itemView.findViewById(R.id.progressPB);
    }
  }
}
