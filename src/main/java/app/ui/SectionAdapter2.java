/*
 * Binds program sections into cell_section_rv rows showing name, time range, an optional day
 * header and a bottom spacer. isDayStart decides whether a row opens a new day by comparing its
 * date with the previous section's. The same test on the next position picks the gap below the
 * row. The last row's spacer fills the viewport when measuredWidth and viewportHeight are set, and
 * the measured row height is cached in cachedHeaderHeight.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.R;

import app.util.DateParser;
import app.model.Section;
import app.ui2.DateFormatKt;
import app.ui2.ViewUtilsKt;
import app.util.DpUtils;
import app.util.CalendarFormatKt;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class SectionAdapter2 extends RecyclerView.Adapter {

  /**
   * The last row gets its fill spacer only when both measuredWidth and viewportHeight are
   * non-null. cachedHeaderHeight, once measured, is reused for every later bind of the last row.
   */
  public Integer measuredWidth;
  public Integer viewportHeight;
  public Integer cachedHeaderHeight;

  public final List<Section> sections;
  public final SectionListener sectionListener;

  public SectionAdapter2(List<Section> sections, SectionListener listener) {
    this.sections = sections;
    this.sectionListener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_section_rv, parent, false);
    return new SectionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    SectionViewHolder holder = (SectionViewHolder) viewHolder;
    final Section item = sections.get(position);

    holder.nameView.setText(item.name);
    // The time range appears only when both ends are present. Otherwise the view is left empty.
    holder.timeView.setText("");
    if (item.startDateTime != null) {
      Date dateStart = DateParser.parseDate(item.startDateTime, null, 3);
      if (item.endDateTime != null) {
        Date dateEnd = DateParser.parseDate(item.endDateTime, null, 3);
        holder.timeView.setText(DateFormatKt.formatTime(dateStart, null) + "-" + DateFormatKt.formatTime(dateEnd, null));
      }
    }

    if (holder.isDayStart(position)) {
      ViewUtilsKt.show(holder.dayView);

      TextView textView = holder.dayView;
      // Reads the start of the section at this position, so the header shows the row's own date.
      String previousItemStartDate = sections.get(position).startDateTime;
      String date;

      // A row without a start can still show the header, but its text is null.
      if (previousItemStartDate != null) {
        Date previousItemStartDateValue = DateParser.parseDate(previousItemStartDate, null, 3);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(previousItemStartDateValue);
        // US locales put the month before the day
        date = !DateFormatKt.isUsEnglishLocale()
            ? CalendarFormatKt.appendField(calendar, Calendar.YEAR,
                new StringBuilder().append(calendar.get(Calendar.DAY_OF_MONTH)).append(' ')
                    .append(DateFormatKt.shortMonthName(previousItemStartDateValue)).append(' '))
            : CalendarFormatKt.appendField(calendar, Calendar.YEAR,
                new StringBuilder().append(DateFormatKt.shortMonthName(previousItemStartDateValue)).append(' ')
                    .append(calendar.get(Calendar.DAY_OF_MONTH)).append(' '));
      } else {
        date = null;
      }
      textView.setText(date);
    } else {
      // Rows that continue the same day hide the header and clear its text, so a recycled holder
      // shows no old date.
      ViewUtilsKt.hide(holder.dayView);
      holder.dayView.setText("");
    }

    // the last cell gets a spacer filling the rest of the visible height
    holder.setBottomSpacerHeight(holder.bottomSpacer, 0);
    if (position == sections.size() - 1) {
      Integer remainingHeight = null;
      Integer width = measuredWidth;
      Integer height = viewportHeight;
      if (width != null && height != null) {
        Integer itemHeight = cachedHeaderHeight;
        if (itemHeight == null) {
          // The row is measured at the exact list width with unbounded height, giving its natural
          // height. For example, a viewportHeight of 1200 and a row of 200 leave a spacer of 1000.
          holder.itemView.measure(
              View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
          );
          itemHeight = holder.itemView.getMeasuredHeight();
          cachedHeaderHeight = itemHeight;
        }
        remainingHeight = height - itemHeight;
      }

      if (remainingHeight != null) {
        holder.setBottomSpacerHeight(holder.bottomSpacer, remainingHeight);
      }

    } else if (holder.isDayStart(position + 1)) {
      // When the next row opens a new day, this row gets a 16dp gap; within the same day the gap
      // is 8dp.
      holder.setBottomSpacerHeight(holder.bottomSpacer, DpUtils.dpToPx(16));
    } else {
      holder.setBottomSpacerHeight(holder.bottomSpacer, DpUtils.dpToPx(8));
    }

    // A new listener is set on every bind and captures this position.
    holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 2));
  }

  @Override
  public int getItemCount() {
    return sections.size();
  }

  /**
   * Caches the four row views. isDayStart reads the enclosing adapter's sections list.
   */
  public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView dayView;
    public final TextView timeView;
    public final TextView nameView;
    public final Space bottomSpacer;

    public SectionViewHolder(final View itemView) {
      super(itemView);

      final TextView dayId = (TextView) itemView.findViewById(R.id.dayTV);
      this.dayView = dayId;

      final TextView timeId = (TextView) itemView.findViewById(R.id.timeTV);
      this.timeView = timeId;

      final TextView nameId = (TextView) itemView.findViewById(R.id.nameTV);
      this.nameView = nameId;

      final Space bottomSpaceId = (Space) itemView.findViewById(R.id.bottomSpace);
      this.bottomSpacer = bottomSpaceId;
    }

    // a new day starts when the formatted date differs from the previous section's
    public final boolean isDayStart(final int position) {
      // Position 0 always starts a day. Otherwise both starts are parsed and formatted with
      // formatNumericDate, and the row starts a day only when the two strings differ. Two sections
      // without a start compare equal, so the second does not start a day.
      if (0 != position) {
        final Section previousSection = sections.get(position + -1);

        final String previousItemStartDate =
            previousSection.startDateTime != null
            ? DateFormatKt.formatNumericDate(DateParser.parseDate(previousSection.startDateTime, null, 3), 0)
                : null;

        final Section currentSection = sections.get(position);

        final String currentItemStartDate =
            currentSection.startDateTime != null
            ? DateFormatKt.formatNumericDate(DateParser.parseDate(currentSection.startDateTime, null, 3), 0)
                : null;

        if (Objects.equals(previousItemStartDate, currentItemStartDate))
          return false;
      }
      return true;
    }

    /**
     * viewIds is the spacer itself, and findViewById on a view checks its own id first, so this
     * resolves to that Space. Reassigning the params applies the new height on the next layout.
     */
    public final void setBottomSpacerHeight(final View viewIds, final int height) {
      final ViewGroup.LayoutParams params = ((Space) viewIds.findViewById(R.id.bottomSpace)).getLayoutParams();
      params.height = height;
      ((Space) viewIds.findViewById(R.id.bottomSpace)).setLayoutParams(params);
    }

  }


  public interface SectionListener {
    void onSectionClick(Section section);
  }
}
