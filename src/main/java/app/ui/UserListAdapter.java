/*
 * Shows a list of answer values as rows holding a user's full name, avatar and a divider.
 * onCreateViewHolder inflates a row layout and wraps it in a UserViewHolder, which looks up its
 * three views once. onBindViewHolder then fills those views from the answer's user, loads the
 * avatar with Glide and attaches a click listener. The list given to the constructor is the data
 * source, so its size and order decide the rows.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sylatia.youevents.R;

import app.eventsync.InviteConfig;
import app.model.AnswerValues;
import app.model.User;
import app.ui2.ViewUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserListAdapter extends RecyclerView.Adapter
{
  /**
   * Rows come straight from this list. An entry whose user is null still gets a row, with a blank
   * name and the placeholder avatar.
   */
  public final List<AnswerValues> users;

  /**
   * Optional layout override. The only constructor sets it to null, so rows use the default
   * vote-answer cell.
   */
  public final Integer layoutResId;

  public final OnUserClickListener listener;

  /**
   * Создаёт UserListAdaptor
   *
   * @param users Список пользователей
   * @param listener Лиснер нажатий
   */

  public UserListAdapter(List<AnswerValues> users, OnUserClickListener listener)
  {
    super();

    this.users = users;
    this.listener = listener;
    this.layoutResId = null;
  }

  /**
   * Действие создания ViewHolder элемента
   * <pre>
   * Выполняет следующие действия:
   * 1. Создаёт необходимое представление
   * 2. Передаёт это представление
   * </pre>
   */

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkNotNullParameter(parent, "parent");
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    Integer layoutResId = this.layoutResId;
    View view = inflater.inflate(layoutResId != null ? layoutResId.intValue() : R.layout.cell_result_question_answer_vote_rv, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new UserViewHolder(view);
  }

  /**
   * Действие связывания ViewHolder элемента
   * <pre>
   * Выполняет следующие действия:
   * 1. Получает необходимые для отображения формы данные
   * 2. Передаёт эти представление
   * </pre>
   */

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    UserViewHolder holder = (UserViewHolder) viewHolder;
    Intrinsics.checkNotNullParameter(holder, "holder");

    User user = this.users.get(position).user;

    String text, value;
    // The name is surname, name and patronymic joined by single spaces. Missing parts become empty
    // strings but their spaces remain, so surname "A", a null name and patronymic "C" give "A  C".
    value = (user != null && user.surName != null) ? user.surName : "";
    text = "" + value + ' ';

    value = (user != null && user.name != null) ? user.name : "";
    text = text + value + ' ';

    value = (user != null && user.patronymic != null) ? user.patronymic : "";
    text = text + value;

    holder.nameView.setText(text);

    // Without a user or an image path, the bundled avatar drawable is loaded. Otherwise the stored
    // path is appended to a fixed base address and a slash, and loaded from there.
    if ((user == null ? null : user.imageUrl) == null)
      Glide.with(holder.avatarView.getContext()).load(R.drawable.ic_avatar).into(holder.avatarView);
    else
    {
      RequestManager requestManager = Glide.with(holder.avatarView.getContext());
      StringBuilder link = new StringBuilder();
      link.append("https://app.example").append('/');
      requestManager.load(link.append(user.imageUrl).toString()).into(holder.avatarView);
    }

    // A new listener is attached on every bind, replacing any listener left on a recycled row.
    holder.itemView.setOnClickListener(new MultiClickListener(user, this, 3));

    // The divider is hidden only on the last row, so the list ends without a trailing line. It is
    // shown again on other rows, which a recycled row needs after having been last.
    if (position == this.getItemCount() - 1)
      ViewUtilsKt.hide(holder.driveView);
    else
      ViewUtilsKt.show(holder.driveView);
  }

  /**
   * Размер списка данных адаптора
   */

  @Override
  public final int getItemCount()
  {
    return this.users.size();
  }

  public final class UserViewHolder extends RecyclerView.ViewHolder
  {
    /**
     * TextView, содержимое которого будет изменено для отображения фамилии, имени и отчества пользователя
     */
    public final TextView nameView;

    /**
     * ImageView, содержимое которого будет изменено для отображения аватара пользователя
     */
    public final ImageView avatarView;

    /**
     * View, видимость которого будет изменено для скрытия/отображения разделителя
     */
    public final View driveView;

    public UserViewHolder(View itemView)
    {
      super(itemView);
      TextView nameView = (TextView) itemView.findViewById(R.id.nameTV);
      // Each check throws NullPointerException if the inflated layout lacks the id, so a layout
      // override must contain all three views.
      Intrinsics.checkNotNullExpressionValue(nameView, "itemView.nameTV");
      this.nameView = nameView;
      ImageView avatarView = (ImageView) itemView.findViewById(R.id.avatarIV);
      Intrinsics.checkNotNullExpressionValue(avatarView, "itemView.avatarIV");
      this.avatarView = avatarView;
      View driveView = itemView.findViewById(R.id.drive);
      Intrinsics.checkNotNullExpressionValue(driveView, "itemView.drive");
      this.driveView = driveView;
    }
  }

  /**
   * Callback type for a tapped user; the adapter keeps one in listener.
   */
  public interface OnUserClickListener
  {
    void onUserClick(User user);
  }
}
