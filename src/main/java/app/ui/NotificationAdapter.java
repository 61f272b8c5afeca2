/*
 * Binds push notifications into RecyclerView rows. onCreateViewHolder inflates
 * cell_notification_rv into a NotificationViewHolder, and onBindViewHolder fills it from the
 * notification at that position: title, creation time, body text, highlight card, avatar and
 * divider. setTextOrHide hides any missing text field. The creation time is shortened according to
 * how far it lies from today, and each row's click listener is set once, when its holder is
 * created.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylatia.youevents.R;

import app.util.DateParser;
import app.model.NotificationData;
import app.model.PushNotification;
import app.ui2.DateFormatKt;
import app.ui2.ViewUtilsKt;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
/* desugaring library name; Date.toInstant() is used directly:
import j$.util.DateRetargetClass;
*/

import java.util.Date;
import java.util.List;

public final class NotificationAdapter
  extends RecyclerView.Adapter {
  public final Context mContext;
  public final List<PushNotification> notifications;
  public final NotificationAdapter.NotificationListener listener;

  public NotificationAdapter(Context ctx, List<PushNotification> data, NotificationAdapter.NotificationListener listener) {
    super();
    mContext = ctx;
    notifications = data;
    this.listener = listener;
  }

  @Override
  public final int getItemCount() {
    return notifications.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
    PushNotification notification = notifications.get(position);
    NotificationData data = notification.data;
    viewHolder.setTextOrHide(viewHolder.titleView, data != null ? data.title : null);
    String created = notification.created;
    String formatted;
    if (created != null) {
      // created is parsed as a timestamp without a zone, then converted to a LocalDate in the
      // device's default zone so it can be compared with today's date.
      Date date = DateParser.parseWithPattern(created, "yyyy-MM-dd'T'HH:mm:ss");
      LocalDate instanceNow = LocalDate.now(ZoneId.systemDefault());
      LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

      // Suppose today is January 20. An entry from today shows only the time. Any earlier day of
      // this year, or December 28 of last year (less than a whole month back), shows day and month
      // name. December 20 of last year also keeps day and month, because its day-of-month matches
      // and it is only one year back. December 15 of last year, or anything two years back, shows
      // the full numeric date.
      if (localDate.isEqual(instanceNow)) {
        // today: time only
        formatted = DateFormatKt.formatTime(date, null);
      } else if (localDate.getYear() != instanceNow.getYear()
          && ChronoUnit.MONTHS.between(localDate, instanceNow) >= 1L
          && (localDate.getDayOfMonth() != instanceNow.getDayOfMonth()
              || localDate.getMonthValue() - 1 != instanceNow.getMonthValue()
                  && (localDate.getMonthValue() != 12 || instanceNow.getMonthValue() != 1)
              || localDate.getYear() + 1 != instanceNow.getYear())) {
        // another year and not just across the new year: full numeric date
        formatted = localDate.format(DateFormatKt.isUsEnglishLocale()
            ? DateTimeFormatter.ofPattern("MM.dd.yyyy")
            : DateTimeFormatter.ofPattern("dd.MM.yyyy"));
      } else {
        // Both formats without a year put the day first, except that a US English locale puts the
        // month first.
        formatted = localDate.format(DateFormatKt.isUsEnglishLocale()
            ? DateTimeFormatter.ofPattern("MMMM d")
            : DateTimeFormatter.ofPattern("d MMMM"));
      }
    } else {
      // With no creation time the created view is hidden by setTextOrHide.
      formatted = null;
    }

    viewHolder.setTextOrHide(viewHolder.createdView, formatted);
    viewHolder.setTextOrHide(viewHolder.textView, notification.data != null ? notification.data.text : null);

    // The highlight card is set on every bind, so a recycled row never keeps another
    // notification's highlight state.
    if (notification.highlight) {
      ViewUtilsKt.show(viewHolder.highlightCard);
    } else {
      ViewUtilsKt.makeInvisible(viewHolder.highlightCard);
    }

    // Clearing the drawable before hiding keeps a recycled row from showing the previous
    // notification's icon. Otherwise Glide loads iconUrl with the adapter's context.
    if (notification.iconUrl == null) {
      viewHolder.avatarView.setImageDrawable(null);
      ViewUtilsKt.hide(viewHolder.avatarView);
    } else {
      ViewUtilsKt.show(viewHolder.avatarView);
      Glide.with(mContext)
          .load(notification.iconUrl)
          .into(viewHolder.avatarView);
    }

    // Only the last row hides its divider. The check runs on every bind because holders are reused
    // across positions.
    if (position == notifications.size() - 1) {
      ViewUtilsKt.makeInvisible(viewHolder.bottomDivider);
    } else {
      ViewUtilsKt.show(viewHolder.bottomDivider);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself; the parent only supplies
    // layout params.
    View view_cell_notification_rv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_notification_rv, viewGroup, false);
    return new NotificationAdapter.NotificationViewHolder(view_cell_notification_rv);
  }
  public interface NotificationListener
  {
    void onNotificationClick(PushNotification notification);
  }
  /**
   * Looks up the row's views once per inflated cell and provides the show-or-hide helper used
   * while binding.
   */
  public final class NotificationViewHolder
    extends RecyclerView.ViewHolder
  {
    public static final int DEFAULT_VIEW_TYPE = 0;
    public final TextView titleView;
    public final TextView createdView;
    public final TextView textView;
    public final CardView highlightCard;
    public final ImageView avatarView;
    public final View bottomDivider;

    public NotificationViewHolder(View view) {
      super(view);
      TextView titleTV = (TextView) view.findViewById(R.id.titleTV);
      titleView = titleTV;
      TextView createdTV = (TextView) view.findViewById(R.id.createdTV);
      createdView = createdTV;
      TextView textTV = (TextView) view.findViewById(R.id.textTV);
      textView = textTV;
      CardView highlightCV = (CardView) view.findViewById(R.id.highlightCV);
      highlightCard = highlightCV;
      ImageView avatarIV = (ImageView) view.findViewById(R.id.avatarIV);
      avatarView = avatarIV;
      View bottomDivider = view.findViewById(R.id.bottomDivider);
      this.bottomDivider = bottomDivider;
      // The listener is registered once per holder rather than in onBindViewHolder, so it captures
      // no position.
      view.setOnClickListener(new MenuClickListener(this, NotificationAdapter.this, 2));
    }

    /**
     * A null text hides the view and also empties it, so showing it later never reveals stale
     * text. Any non-null text, even an empty one, shows the view.
     */
    public final void setTextOrHide(TextView textView, String text) {
      if (text == null) {
        ViewUtilsKt.hide(textView);
        textView.setText("");
      } else {
        ViewUtilsKt.show(textView);
        textView.setText(text);
      }
    }
  }
}
