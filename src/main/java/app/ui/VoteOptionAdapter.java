/*
 * Shows a question's answer options as checkboxes. In mode 0 the adapter checks the row at
 * selectedPosition and keeps the answer ids in selectionStore in step with the checked state of
 * each bound row. In mode 1 it only attaches a different click handler. tintMode switches the text
 * and checkbox colours. The fields are public and read at bind time, so callers set them before
 * rows are bound.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;

import app.model.Answer;
import app.model.SelectAnswerQuestion;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VoteOptionAdapter extends RecyclerView.Adapter
{
  public List<Answer> items;

  /**
   * -1 means no option is checked; the value is compared with each row's adapter position.
   */
  public int selectedPosition;

  /**
   * Collects the chosen answer ids. It is created with a string read from the app's "auth_data"
   * preferences (null when absent) and the value 1.
   */
  public SelectAnswerQuestion selectionStore;

  public int tintMode;

  public int mode;

  public VoteOptionAdapter()
  {
    super();
    this.selectedPosition = -1;
    this.selectionStore = new SelectAnswerQuestion(MainApplication.getAppContext().getSharedPreferences("auth_data", 0).getString("auth_token", null), 1);
    // Starts empty, so there are zero rows until a list is assigned.
    this.items = EmptyList.INSTANCE;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_message_question_answer_rv, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new CheckableHolder(view);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    VoteOptionAdapter.CheckableHolder holder = (VoteOptionAdapter.CheckableHolder) viewHolder;
    Intrinsics.checkNotNullParameter(holder, "holder");
    holder.checkBox.setText(this.items.get(holder.getAbsoluteAdapterPosition()).answer);
    int currentMode;
    if ((currentMode = this.mode) == 0)
    {
      holder.checkBox.setOnClickListener(new ActionClickListener6(holder, this, 3));
      // Only the row whose position equals selectedPosition is checked, so at most one box is
      // ticked in this mode.
      holder.checkBox.setChecked(holder.getAbsoluteAdapterPosition() == this.selectedPosition);
      Number answerId;
      // Answers without an id are never added to or removed from the store. Example: with
      // selectedPosition 2, binding row 2 (id 7) adds 7 and binding row 0 (id 5) removes 5, so the
      // store follows the rows as they are bound.
      if ((answerId = this.items.get(holder.getAbsoluteAdapterPosition()).answerId) != null)
      {
        int id = answerId.intValue();
        if (holder.checkBox.isChecked())
        {
          this.selectionStore.answerIds.add(Integer.valueOf(id));
        }
        else
        {
          this.selectionStore.answerIds.remove(Integer.valueOf(id));
        }
      }
    }
    else if (currentMode == 1)
    {
      holder.checkBox.setOnClickListener(new ClickHandler(holder, this, 1));
    }

    // tintMode 1 also tints the checkbox button, while the other branch sets only the text colour.
    if (this.tintMode == 1)
    {
      CheckBox checkBox;
      (checkBox = holder.checkBox).setTextColor(checkBox.getContext().getResources().getColor(R.color.ks_font_title_chat2));
      checkBox = holder.checkBox;
      Intrinsics.checkNotNull(checkBox);
      checkBox.setButtonTintList(checkBox.getContext().getResources().getColorStateList(R.color.ks_font_title_chat2));
    }
    else
    {
      CheckBox checkBox;
      (checkBox = holder.checkBox).setTextColor(checkBox.getContext().getResources().getColor(R.color.ks_font_title_chat));
    }
  }

  @Override
  public final int getItemCount()
  {
    return this.items.size();
  }

  public final class CheckableHolder extends RecyclerView.ViewHolder
  {
    public final CheckBox checkBox;
    public static final int viewType = 0;

    public CheckableHolder(View itemView)
    {
      super(itemView);
      CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
      Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.checkBox");
      this.checkBox = checkBox;
    }
  }
}
