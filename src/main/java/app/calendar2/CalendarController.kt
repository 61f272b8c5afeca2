/*
 * Keeps the selected date and builds a 49-cell grid of MonthItem for that date's month, reporting
 * through the constructor callbacks. setSelectedDate is the entry point. It records the date,
 * optionally tells listeners, stores a c_2 snapshot of the month and then builds the items.
 * buildMonthItems reads lastDate, monthData and selectedDate with !!, so it only works after those
 * three are set.
 */
package app.calendar2

import calendarext.endOfMonth
import calendarext.getMonth
import calendarext.getYear
import calendarext.setDay
import calendarext.startOfMonth
import calendarext.toCalendarDate
import com.afollestad.date.data.MonthItem
import datemodel.CalendarDate
import datemodel.YearMonth
import m2.c_2
import weekdays.daysFrom
import weekdays.toDayOfWeek
import weekdays.weekStart
import java.util.Calendar

class CalendarController(
    private val vibrator: VibrationHelper,
    private val dateRange: DateRange,
    private val onMonthChanged: (Calendar, Calendar) -> Unit,
    private val onItemsReady: (List<MonthItem>) -> Unit,
    private val onPreviousEnabled: (Boolean) -> Unit,
    private val onNextEnabled: (Boolean) -> Unit,
    private val onUpdate: () -> Unit,
) {
    private var initialized = false
    private var currentMonth: YearMonth? = null
    private var monthData: c_2? = null
    private var selectedDate: CalendarDate? = null
    private var lastDate: Calendar? = null
    private val nowProvider: () -> Calendar = NowProvider
    /**
     * Each listener receives the previous and the new calendar.
     */
    val listeners = ArrayList<(previous: Calendar, current: Calendar) -> Unit>()

    /**
     * Returns before calling new() when there are no listeners. It also stays silent when the new
     * date is at or beyond either range bound.
     */
    private fun notifyListeners(old: Calendar, new: () -> Calendar) {
        if (listeners.isEmpty()) return
        val newCalendar = new()
        val newDate = newCalendar.toCalendarDate()
        if (
            dateRange.isAtOrBeforeMin(newDate) ||
            dateRange.isAtOrAfterMax(newDate)
        ) return
        listeners.forEach { it(old, newCalendar) }
    }

    private fun buildMonthItems(anchor: Calendar) {
        onMonthChanged(anchor, lastDate!!)
        val data = monthData!!
        val selected = selectedDate!!
        val monthItems = mutableListOf<MonthItem>()
        val currentMonth = YearMonth(data.d.getYear(), data.d.getMonth())
        // Cells come in this order: the data.c items as b_2 entries, then placeholder cells for
        // the data.c entries before data.b, then one cell per day from 1 to data.a_5.
        monthItems.addAll(data.c.map { MonthItem.b_2(it) })
        monthItems.addAll(data.c
            .takeWhile { it != data.b }
            .map { MonthItem.DayOfMonth(it, currentMonth) })
        monthItems.addAll((1..data.a_5).map {
            // setDay changes data.d in place on each pass, so each day's weekday is read from the
            // same calendar object.
            data.d.setDay(it)
            val dayOfWeek = data.d.get(Calendar.DAY_OF_WEEK).toDayOfWeek()
            val deal = CalendarDate(data.d.getYear(), it, data.d.getMonth())
            val isSelected = selected == deal
            MonthItem.DayOfMonth(dayOfWeek, currentMonth, it, isSelected)
        })
        // The first fill adds cells from the last day's week onward, up to firstDayOfWeek. Then
        // whole runs of data.c marked -1 are added until there are at least 49 cells. check throws
        // IllegalStateException unless the total is exactly 49.
        if (monthItems.size < 49/*7*7*/) {
            val firstDayOfWeek = data.c.last().weekStart()
            val remainder = (monthItems.last() as MonthItem.DayOfMonth).a
                .weekStart()
                .daysFrom()
                .takeWhile { it != firstDayOfWeek }
                .map { MonthItem.DayOfMonth(it, currentMonth) }
            monthItems.addAll(remainder)
        }
        while (monthItems.size < 49/*7*7*/) {
            monthItems.addAll(data.c.map {
                MonthItem.DayOfMonth(it, currentMonth, -1)
            })
        }
        check(monthItems.size == 49) {
            "${monthItems.size} must equal 49"
        }
        onItemsReady(monthItems)
        // Previous is disabled when the month's first day is at or before min. For example, a min
        // on the 10th of this month turns Previous off.
        onPreviousEnabled(
            dateRange.min == null
                    || !dateRange.isAtOrBeforeMin(anchor.startOfMonth().toCalendarDate())
        )
        onNextEnabled(
            dateRange.max == null
                    || !dateRange.isAtOrAfterMax(anchor.endOfMonth().toCalendarDate())
        )
    }

    fun setSelectedDate(calendar: Calendar, notifyChange: Boolean) {
        // The first call has no lastDate, so the current time from nowProvider serves as the old
        // value.
        val old = lastDate ?: nowProvider()
        initialized = true
        selectedDate = calendar.toCalendarDate()
        lastDate = selectedDate!!.toCalendar()
        if (notifyChange) {
            notifyListeners(old) {
                // Listeners get a clone, so changes on either side do not reach the caller's
                // Calendar.
                calendar.clone() as Calendar
            }
        }
        // The snapshot must come before building, because buildMonthItems reads monthData.
        snapshotMonth(calendar)
        buildMonthItems(calendar)
    }

    private fun snapshotMonth(calendar: Calendar) {
        currentMonth = YearMonth(calendar.getYear(), calendar.getMonth())
        monthData = c_2(calendar)
    }

}
