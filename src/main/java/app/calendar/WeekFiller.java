/*
 * Completes one month's weeks of Day values for a calendar grid and appends the resulting Month to
 * a shared output list. Depending on the grid mode, the last short week is padded with the days
 * that follow it. In END_OF_GRID mode, whole weeks are then added until the month has
 * weeksPerMonth rows and its last row holds 7 days. Each invocation appends exactly one Month,
 * numbered by the list's size before the append.
 */
package app.calendar;

import fi.j_2;
import fi.m_2;
import fi.u_2;

import j$.time.LocalDate;
import j$.time.YearMonth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WeekFiller extends Lambda implements Function1 {

    public final WeekPosition grid;

    public final int index;

    public final YearMonth month;

    /**
     * Output list shared with the caller; each invocation appends one Month to it.
     */
    public final List weeks;

    /**
     * Target row count, used only when the grid is END_OF_GRID.
     */
    public final int weeksPerMonth;

    public WeekFiller(WeekPosition grid, int weeksPerMonth, List weeks, YearMonth month, int index) {
        super(1);
        this.grid = grid;
        this.weeksPerMonth = weeksPerMonth;
        this.weeks = weeks;
        this.month = month;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p_) {
        final List ephemeralMonthWeeks = (List) p_;
        final WeekPosition endOfGrid = WeekPosition.END_OF_GRID;
        final List monthWeeks = m_2.T(ephemeralMonthWeeks);

        // complete the last week with the days that follow it
        if (((List) m_2.F(monthWeeks)).size() < 7 && this.grid == WeekPosition.END_OF_ROW || this.grid == endOfGrid) {
            final List lastWeek = (List) m_2.F(monthWeeks);
            final Day lastDay = (Day) m_2.F(lastWeek);
            // The bounds depend on how many days the last week lacks: with 4 days they are 1 and
            // 3, and each offset adds the date that many days after the last day.
            final vi.a_2 range = new vi.c_2(1, 7 - lastWeek.size());
            final ArrayList extraDays = new ArrayList<>(j_2.q(range));
            final u_2 iterator = range.iterator();
            while (((vi.b_2) iterator).c) {
                final int offset = iterator.a();
                final LocalDate date = lastDay.date.plusDays(offset);
                extraDays.add(new Day(date, 3));
            }
            // The padded week replaces the last week in place, so the row count does not change
            // here.
            final int lastIndex = q4.c_2.g(monthWeeks);
            final List filledWeek = m_2.I(lastWeek, extraDays);
            ((ArrayList) monthWeeks).set(lastIndex, filledWeek);
        }

        // add whole weeks until the grid has the required number of rows
        while (true) {
            final ArrayList mutableWeeks = (ArrayList) monthWeeks;
            // Outside END_OF_GRID this breaks at once. In END_OF_GRID it keeps going while there
            // are fewer than weeksPerMonth rows, or exactly that many with a last row under 7
            // days. Example: weeksPerMonth 6 with 5 full weeks adds one 7-day week, and the next
            // check breaks.
            if ((mutableWeeks.size() >= this.weeksPerMonth || this.grid != endOfGrid)
                    && (mutableWeeks.size() != this.weeksPerMonth
                        || ((List) m_2.F(monthWeeks)).size() >= 7
                        || this.grid != endOfGrid)) {
                break;
            }

            final Day lastDay = (Day) m_2.F((List) m_2.F(monthWeeks));
            final vi.a_2 range = new vi.c_2(1, 7);
            final ArrayList nextWeek = new ArrayList<>(j_2.q(range));
            final u_2 iterator = range.iterator();
            while (((vi.b_2) iterator).c) {
                final int offset = iterator.a();
                final LocalDate date = lastDay.date.plusDays(offset);
                nextWeek.add(new Day(date, 3));
            }

            // A short last row is merged with the new days through m_2.O with 7 instead of
            // becoming a new row. The loop then re-checks the condition.
            if (((List) m_2.F(monthWeeks)).size() < 7) {
                mutableWeeks.set(q4.c_2.g(monthWeeks),
                                 m_2.O(m_2.I((Collection) m_2.F(monthWeeks), nextWeek), 7));
                continue;
            }
            mutableWeeks.add(nextWeek);
        }

        final List months = this.weeks;
        final YearMonth yearMonth = this.month;
        // The size is read before the add, so the new Month gets its own position in the list as
        // its number.
        final int size = months.size();
        final int monthIndex = this.index;
        // The Boolean from List.add is the function's return value.
        return months.add(new Month(yearMonth, monthWeeks, size, monthIndex));
    }
}
