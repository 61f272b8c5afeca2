/*
 * Turns Date values into display text for the UI: day and month numbers, month and weekday names
 * from string resources, numeric dates, date ranges, times of day and a last-seen phrase. Every
 * helper copies the date into a fresh default Calendar, reads fields from it and builds a string,
 * and the year step is handed to CalendarFormatKt.appendField. Element order (month before day,
 * 12-hour time) switches on isUsEnglishLocale, which reads both the device locale and the stored
 * app language through MainApplication's context. No state is kept between calls.
 */
package app.ui2;

import app.util.CalendarFormatKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import app.model.Helpers;
import app.core.LanguagePrefs;
import kotlin.text.StringsKt;
import strings.StringUtils;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;

import java.util.TimeZone;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateFormatKt {
    
    /**
     * Reads Calendar.DAY_OF_MONTH (field 5) in the default time zone, so the same instant can give
     * different days on devices set to different zones.
     */
    public static final int getDayOfMonth(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(5);
    }

    /**
     * Forwards to getDayOfMonth, so both give the same 1 to 31 value.
     */
    public static final int dayOfMonth(Date date) {
        return getDayOfMonth(date);
    }

    public static final String dayOfWeekName(Date date) {
        return getDayOfWeekName(date);
    }

    /**
     * Calendar.MONTH (field 2) is zero-based: January is 0 and December is 11, unlike the human
     * month number that formatNumericDate builds.
     */
    public static final int getMonthIndex(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(2);
    }

    /**
     * Field 1 is Calendar.YEAR, read in the default time zone.
     */
    public static final int getYear(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(1);
    }

    /**
     * Builds a two-digit day, the full month name and a trailing space, then passes that builder
     * with field 1 (YEAR) to appendField; for 5 March the builder holds "05 ", the march string
     * and a space.
     */
    public static String formatDayMonth(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        int dayOfMonth = calendar.get(5);
        String str = String.valueOf(dayOfMonth);
        // Zero-pads single-digit days, so 7 becomes "07"; days 10 to 31 keep their own digits.
        if (dayOfMonth < 10) {
            str = "0" + dayOfMonth;
        }

        String str2 = ""; //the output string will never stay an empty string
        // The twelve cases cover every value MONTH returns in a Gregorian calendar, 0 through 11.
        switch (calendar.get(2)) {
            case 0:
                str2 = MainApplication.Companion.getString(R.string.january);
                break;
            case 1:
                str2 = MainApplication.Companion.getString(R.string.february);
                break;
            case 2:
                str2 = MainApplication.Companion.getString(R.string.march);
                break;
            case 3:
                str2 = MainApplication.Companion.getString(R.string.april);
                break;
            case 4:
                str2 = MainApplication.Companion.getString(R.string.may);
                break;
            case 5:
                str2 = MainApplication.Companion.getString(R.string.june);
                break;
            case 6:
                str2 = MainApplication.Companion.getString(R.string.july);
                break;
            case 7:
                str2 = MainApplication.Companion.getString(R.string.august);
                break;
            case 8:
                str2 = MainApplication.Companion.getString(R.string.september);
                break;
            case 9:
                str2 = MainApplication.Companion.getString(R.string.october);
                break;
            case 10:
                str2 = MainApplication.Companion.getString(R.string.november);
                break;
            case 11:
                str2 = MainApplication.Companion.getString(R.string.december);
                break;
        }
        
        return CalendarFormatKt.appendField(calendar, 1, new StringBuilder().append(str).append(' ').append(str2).append(' '));
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (field 7), where 1 is Sunday and 7 is Saturday, to the short
     * weekday resource strings.
     */
    public static final String getDayOfWeekName(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        String str = ""; //the output string will never stay an empty string
        switch (calendar.get(7)) {
            case 1:
                str = MainApplication.Companion.getString(R.string.sunday_s);
                break;
            case 2:
                str = MainApplication.Companion.getString(R.string.monday_s);
                break;
            case 3:
                str = MainApplication.Companion.getString(R.string.tuesday_s);
                break;
            case 4:
                str = MainApplication.Companion.getString(R.string.wednesday_s);
                break;
            case 5:
                str = MainApplication.Companion.getString(R.string.thursday_s);
                break;
            case 6:
                str = MainApplication.Companion.getString(R.string.friday_s);
                break;
            case 7:
                str = MainApplication.Companion.getString(R.string.saturday_s);
                break;
        }
        return str;
    }
    
    /**
     * The month shown is the zero-based MONTH plus the offset i, so callers passing 1 get the
     * human month: 5 March gives "05.03." before the year step, or "03.05." in the US English
     * order.
     */
    public static final String formatNumericDate(Date date, int i) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        int dayOfMonth = calendar.get(5);
        int monthIndex = calendar.get(2) + i;
        String str = String.valueOf(dayOfMonth);
        String str2 = String.valueOf(monthIndex);
        if (dayOfMonth < 10) {
            str = "0" + dayOfMonth;
        }
        // Pads the shifted month, so with i = 1 January (0) becomes "01".
        if (monthIndex < 10) {
            str2 = "0" + monthIndex;
        }
        // Both branches hand the dotted prefix and field 1 (YEAR) to appendField; only the order
        // of day and month differs.
        return !isUsEnglishLocale() ? CalendarFormatKt.appendField(calendar, 1, new StringBuilder().append(str).append('.').append(str2).append('.')) : CalendarFormatKt.appendField(calendar, 1, new StringBuilder().append(str2).append('.').append(str).append('.'));
    }

    /**
     * Builds a label for the range date to date2, where z forces a year. Equal formatDayMonth
     * texts without z return formatDate(date); equal texts with z give one day, month and the
     * start year; otherwise a "start - end" span is built whose year parts depend on the current
     * year and on whether both ends share a year.
     */
    public static final String formatDateRange(Date date, Date date2, boolean z) {
        String str;
        String str2;
        // calendar stays at the current time and is read only for the current year; calendar2
        // holds the start and calendar3 the end.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar calendar2 = java.util.Calendar.getInstance();
        java.util.Calendar calendar3 = java.util.Calendar.getInstance();
        calendar2.setTime(date);
        calendar3.setTime(date2);
        // Compares the whole formatDayMonth output of both dates, so the ends count as the same
        // day only when those strings match.
        if (Intrinsics.areEqual(formatDayMonth(date), formatDayMonth(date2)) && !z) {
            return formatDate(date);
                    
        }

        if (Intrinsics.areEqual(formatDayMonth(date), formatDayMonth(date2)) && z) {
            String str3;
            // With z, one day is shown, month first for US English and day first otherwise, such
            // as "Mar 5 " or "5 Mar ", and the start calendar's YEAR field goes to appendField.
            if (isUsEnglishLocale()) {
                str3 = shortMonthName(date2) + " " + calendar3.get(5) + " ";
            } else {
                String shortMonthName = shortMonthName(date2);
                int i = calendar3.get(5);
                str3 = i + " " + shortMonthName + " ";
            }
            return CalendarFormatKt.appendField(calendar2, 1, new StringBuilder().append(str3).append(' '));
        }

        // Day-first layout: the end part is " - 5 Apr", and the start month is repeated only when
        // the short month names differ, so 3 to 5 March gives "3 - 5 Mar" while 30 March to 2
        // April gives "30 Mar - 2 Apr".
        if (!isUsEnglishLocale()) {
            String shortMonthName2 = shortMonthName(date2);
            int i2 = calendar3.get(5);
            String sb = new StringBuilder().append(" - ").append(i2).append(' ').append(shortMonthName2).toString();
            String valueOf = String.valueOf(calendar2.get(5));
            if (!Intrinsics.areEqual(shortMonthName(date2), shortMonthName(date))) {
                str = valueOf + " " + shortMonthName(date);
            } else {
                str = valueOf;
            }
            String concat = Helpers.concat(str, sb);
            // Adds the start year through appendField when the start is not in the current year or
            // when z asks for it.
            String concat2 = (calendar.get(1) != calendar2.get(1) || z) ? CalendarFormatKt.appendField(calendar2, 1, new StringBuilder().append(concat).append(' ')) : concat;
            // When the ends lie in different years, the start year is written right after the
            // start part and the end's YEAR goes through appendField on calendar3, so each side
            // carries its own year.
            return calendar3.get(1) != calendar2.get(1) ? CalendarFormatKt.appendField(calendar3, 1, new StringBuilder().append(str).append(' ').append(calendar2.get(1)).append(sb).append(' ')) : concat2;
            
        }
        // Month-first layout: the start month name is read from a copy of date with HOUR and
        // MINUTE set to 0, while the start day comes from calendar2.
        java.util.Calendar calendar4 = java.util.Calendar.getInstance();
        calendar4.setTime(date);
        calendar4.set(10, 0);
        calendar4.set(12, 0);
        Date time = calendar4.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "cal.time");
        String sb2 = new StringBuilder().append(shortMonthName(time)).append(' ').append(calendar2.get(5)).toString();
        // Different full month names give an end part such as " - Apr 2"; the same month hands " -
        // " and field 5 (DAY_OF_MONTH) of the end calendar to appendField instead of repeating the
        // month.
        if (!Intrinsics.areEqual(monthName(date), monthName(date2))) {
            str2 = " - " + shortMonthName(date2) + ' ' + calendar3.get(5);
        } else {
            str2 = CalendarFormatKt.appendField(calendar3, 5, new StringBuilder().append(" - "));
        }
        String concat3 = Helpers.concat(sb2, str2);
        // Same year rule as the day-first branch: the start year is added when it differs from the
        // current year or when z is set.
        String str4 = (calendar.get(1) != calendar2.get(1) || z) ? CalendarFormatKt.appendField(calendar2, 1, new StringBuilder().append(concat3).append(' ')) : concat3;
        return calendar3.get(1) != calendar2.get(1) ? CalendarFormatKt.appendField(calendar3, 1, new StringBuilder().append(sb2).append(' ').append(calendar2.get(1)).append(str2).append(' ')) : str4;
    }

    /**
     * Builds a presence label for a last-activity time, where z picks the long resource strings
     * over the short ones. A time on the current date uses the platform's relative span text, one
     * day earlier in the same month gives a yesterday phrase with the time, and anything else
     * gives the last-seen phrase with formatDate.
     */
    public static final String formatLastSeen(Date date, boolean z) {
        int onlineShortRes = R.string.online_s;
        int onlineRes = z ? R.string.online : onlineShortRes;
        int lastSeenRes = z ? R.string.last_seen_date : R.string.last_seen_date_s;
        Date date2 = new Date();
        // Offset 1 keeps month numbers human; matching strings mean the same day, month and year
        // step output as now.
        if (Intrinsics.areEqual(formatNumericDate(date, 1), formatNumericDate(date2, 1))) {
            // getRelativeTimeSpanString measures against the current time and returns text such as
            // "5 minutes ago", whose first word is parsed below.
            String charSequence = DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
            List parts = StringsKt.split(charSequence, new String[]{" "}, false, 0);
            // toIntOrNull gives null for a non-numeric first word, which skips the online check.
            Integer number = StringsKt.toIntOrNull((String) parts.get(0));
            
            if (number != null) {
                // A count of 0 or 1 within the last hour is shown as online rather than as a time span.
                if (number.intValue() <= 1 && date2.getTime() - date.getTime() < DateUtils.HOUR_IN_MILLIS) {
                    return MainApplication.Companion.getString(onlineRes);
                }
            }

            // A first word of "Через" or "In" marks a time ahead of now, which is shown as online;
            // any other span is wrapped in the last-seen resource.
            return !Intrinsics.areEqual(StringsKt.split(charSequence, new String[]{" "}, false, 0).get(0), "Через") && !Intrinsics.areEqual(StringsKt.split(charSequence, new String[]{" "}, false, 0).get(0), "In") ? MainApplication.Companion.getFormattedString(lastSeenRes, charSequence) : MainApplication.Companion.getString(onlineRes);

        } else if (getDayOfMonth(date) == getDayOfMonth(date2) - 1 && getDayOfMonth(date) < getDayOfMonth(date2) && getMonthIndex(date) == getMonthIndex(date2) && getYear(date) == getYear(date2)) {
            // Reached when date's day of month is one less than today's and month and year are the
            // same.
            MainApplication.Companion app = MainApplication.Companion;
            // The last-seen resource gets the yesterday phrase, then a space and formatTime with
            // no zone, so the default zone is used.
            return app.getFormattedString(lastSeenRes, app.getString(R.string.yesterday_in)) + ' ' + formatTime(date, null);
        } else {
            // Only when the stored language is "en" is "on " put before the date, giving for
            // example "on Mar 5" inside the last-seen resource.
            return Intrinsics.areEqual(new LanguagePrefs(MainApplication.Companion.getAppContext()).getLanguage2(), "en") ? MainApplication.Companion.getFormattedString(lastSeenRes, "on " + formatDate(date)) : MainApplication.Companion.getFormattedString(lastSeenRes, formatDate(date));
        }
    }

    /**
     * Short month and day, ordered by isUsEnglishLocale, such as "5 Mar" or "Mar 5"; the year step
     * through appendField runs only when the date's year differs from the current year.
     */
    public static final String formatDate(Date date) {
        String shortMonthName;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar calendar2 = java.util.Calendar.getInstance();
        calendar2.setTime(date);
        if (!isUsEnglishLocale()) {
            shortMonthName = calendar2.get(5) + " " + shortMonthName(date);
        } else {
            shortMonthName = shortMonthName(date) + ' ' + calendar2.get(5);
        }
        return calendar.get(1) != calendar2.get(1) ? CalendarFormatKt.appendField(calendar2, 1, new StringBuilder().append(shortMonthName).append(' ')) : shortMonthName;
    }

    /**
     * Like formatDate, but day and year are read in the given time zone ID, while the month name
     * comes from shortMonthName in the default zone.
     */
    public static final String formatDateInZone(Date date, String zone) {
        String str;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar calendar2 = java.util.Calendar.getInstance();
        // A null zone keeps the default time zone; an unrecognised ID gives GMT, as
        // TimeZone.getTimeZone does.
        if (zone != null) {
            calendar2.setTimeZone(TimeZone.getTimeZone(zone));
        }
        calendar2.setTime(date);
        if (!isUsEnglishLocale()) {
            str = calendar2.get(5) + " " + shortMonthName(date);
        } else {
            str = shortMonthName(date) + " " + calendar2.get(5) + " ";
        }
        return calendar.get(1) != calendar2.get(1) ? CalendarFormatKt.appendField(calendar2, 1, new StringBuilder().append(str).append(' ')) : str;
    }

    /**
     * Day with the abbreviated month name, ordered by isUsEnglishLocale, plus a year step when the
     * year is not the current one.
     */
    public static final String formatDateLocalized(Date date) {
        String shortMonthName;
        
        String formatted;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar calendar2 = java.util.Calendar.getInstance();
        calendar2.setTime(date);
        if (!isUsEnglishLocale()) {
            Context appContext = MainApplication.Companion.getAppContext();
            // For the "ru" app language the abbreviation is lower-cased with Locale.ROOT, so the
            // result does not depend on the device's locale case rules.
            if (Intrinsics.areEqual(new LanguagePrefs(appContext).getLanguage2(), "ru")) {
                int i = calendar2.get(5);
                String abbreviatedMonthName = abbreviatedMonthName(date);
                String lowerCase = abbreviatedMonthName.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                shortMonthName = i + " " + lowerCase;
            } else {
                shortMonthName = calendar2.get(5) + " " + abbreviatedMonthName(date);
            }
        } else {
            String abbreviatedMonthName2 = abbreviatedMonthName(date);
            int i2 = calendar2.get(5);
            shortMonthName = abbreviatedMonthName2 + ' ' + i2;
        }
        if (calendar.get(1) != calendar2.get(1)) {
            formatted = CalendarFormatKt.appendField(calendar2, 1, new StringBuilder().append(shortMonthName).append(' '));
        } else {
            formatted = shortMonthName;
        }
        // Every "май" in the result becomes "мая", the form that follows a day number.
        return StringUtils.replace(formatted, "май", "мая");
    }

    /**
     * Full month name for MONTH 0 to 11, with no day or year.
     */
    public static final String monthName(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        String str = ""; //the output string will never stay an empty string
        switch (calendar.get(2)) {
            case 0:
                str = MainApplication.Companion.getString(R.string.january);
                break;
            case 1:
                str = MainApplication.Companion.getString(R.string.february);
                break;
            case 2:
                str = MainApplication.Companion.getString(R.string.march);
                break;
            case 3:
                str = MainApplication.Companion.getString(R.string.april);
                break;
            case 4:
                str = MainApplication.Companion.getString(R.string.may);
                break;
            case 5:
                str = MainApplication.Companion.getString(R.string.june);
                break;
            case 6:
                str = MainApplication.Companion.getString(R.string.july);
                break;
            case 7:
                str = MainApplication.Companion.getString(R.string.august);
                break;
            case 8:
                str = MainApplication.Companion.getString(R.string.september);
                break;
            case 9:
                str = MainApplication.Companion.getString(R.string.october);
                break;
            case 10:
                str = MainApplication.Companion.getString(R.string.november);
                break;
            case 11:
                str = MainApplication.Companion.getString(R.string.december);
                break;
                
        }
        return str;
    }

    /**
     * Short month names from the *_s resources, also used for comparing months in formatDateRange.
     */
    public static final String shortMonthName(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        String str = ""; //the output string will never stay an empty string
        switch (calendar.get(2)) {
            case 0:
                str = MainApplication.Companion.getString(R.string.january_s);
                break;
            case 1:
                str = MainApplication.Companion.getString(R.string.february_s);
                break;
            case 2:
                str = MainApplication.Companion.getString(R.string.march_s);
                break;
            case 3:
                str = MainApplication.Companion.getString(R.string.april_s);
                break;
            case 4:
                str = MainApplication.Companion.getString(R.string.may_s);
                break;
            case 5:
                str = MainApplication.Companion.getString(R.string.june_s);
                break;
            case 6:
                str = MainApplication.Companion.getString(R.string.july_s);
                break;
            case 7:
                str = MainApplication.Companion.getString(R.string.august_s);
                break;
            case 8:
                str = MainApplication.Companion.getString(R.string.september_s);
                break;
            case 9:
                str = MainApplication.Companion.getString(R.string.october_s);
                break;
            case 10:
                str = MainApplication.Companion.getString(R.string.november_s);
                break;
            case 11:
                str = MainApplication.Companion.getString(R.string.december_s);
                break;
            
        }
        return str;
    }

    /**
     * Full month name with a trailing space, then field 1 (YEAR) goes to appendField.
     */
    public static final String formatMonthYear(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        String str = ""; //the output string will never stay an empty string
        switch (calendar.get(2)) {
            case 0:
                str = MainApplication.Companion.getString(R.string.january);
                break;
            case 1:
                str = MainApplication.Companion.getString(R.string.february);
                break;
            case 2:
                str = MainApplication.Companion.getString(R.string.march);
                break;
            case 3:
                str = MainApplication.Companion.getString(R.string.april);
                break;
            case 4:
                str = MainApplication.Companion.getString(R.string.may);
                break;
            case 5:
                str = MainApplication.Companion.getString(R.string.june);
                break;
            case 6:
                str = MainApplication.Companion.getString(R.string.july);
                break;
            case 7:
                str = MainApplication.Companion.getString(R.string.august);
                break;
            case 8:
                str = MainApplication.Companion.getString(R.string.september);
                break;
            case 9:
                str = MainApplication.Companion.getString(R.string.october);
                break;
            case 10:
                str = MainApplication.Companion.getString(R.string.november);
                break;
            case 11:
                str = MainApplication.Companion.getString(R.string.december);
                break;
        }
        return CalendarFormatKt.appendField(calendar, 1, new StringBuilder().append(str).append(' '));
    }

    /**
     * Abbreviated month names used by formatDateLocalized.
     */
    public static final String abbreviatedMonthName(Date date) {

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        
        String str = ""; //the output string will never stay an empty string
        switch (calendar.get(2)) {
            case 0:
                str = MainApplication.Companion.getString(R.string.jan);
                break;
            case 1:
                str = MainApplication.Companion.getString(R.string.feb);
                break;
            case 2:
                str = MainApplication.Companion.getString(R.string.mar);
                break;
            case 3:
                str = MainApplication.Companion.getString(R.string.apr);
                break;
            case 4:
                str = MainApplication.Companion.getString(R.string.may_);
                break;
            case 5:
                str = MainApplication.Companion.getString(R.string.jun);
                break;
            case 6:
                str = MainApplication.Companion.getString(R.string.jul);
                break;
            case 7:
                str = MainApplication.Companion.getString(R.string.aug);
                break;
            case 8:
                str = MainApplication.Companion.getString(R.string.sep);
                break;
            case 9:
                str = MainApplication.Companion.getString(R.string.oct);
                break;
            case 10:
                str = MainApplication.Companion.getString(R.string.nov);
                break;
            case 11:
                str = MainApplication.Companion.getString(R.string.dec);
                break;
        }
        return str;
    }

    /**
     * Builds 24-hour "HH:mm" from HOUR_OF_DAY (11) and MINUTE (12) read in the given zone, with
     * both parts zero-padded, so 14:05 stays "14:05"; US English uses "hh:mm a" instead, giving
     * "02:05 PM".
     */
    public static final String formatTime(Date date, String zone) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        if (zone != null) {
            calendar.setTimeZone(TimeZone.getTimeZone(zone));
        }
        calendar.setTime(date);
        int minute = calendar.get(12);
        String str = String.valueOf(minute);
        if (minute < 10) {
            str = "0" + minute;
        }
        if (!isUsEnglishLocale()) {
            int hour = calendar.get(11);
            String str2 = String.valueOf(hour);
            if (hour < 10) {
                str2 = "0" + hour;
            }
            return str2 + ":" + str;
        }
        // A new SimpleDateFormat on each call means no instance is shared between threads; it uses
        // the default zone and locale.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("hh:mm a");
        String formatted = dateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "sdf.format(this)");
        return formatted;
    }

    /**
     * Null gives false. Two calendars taken at the current time are moved to 00:00:00.000 and
     * 23:59:59.999 of today, and the date counts when it is not before the start and is before the
     * end.
     */
    public static final boolean isToday(Date date) {
        boolean after;
        if (date == null) {
            return false;
        }

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        java.util.Calendar calendar2 = java.util.Calendar.getInstance();
        calendar2.set(11, 23);
        calendar2.set(12, 59);
        calendar2.set(13, 59);
        calendar2.set(14, 999);
        Date time = calendar.getTime(); //the time to start the interval
        Date time2 = calendar2.getTime(); // the time to end the interval
        // The start is inclusive and the end exclusive, so exactly 23:59:59.999 does not count as today.
        after = !date.before(time);
        if (after) {
            return date.before(time2);
        }
        return false;
    }

    /**
     * True only when the first configured locale prints as "en_US" and the stored app language is
     * "en"; API 24 and later read getLocales().get(0), older versions the locale field.
     */
    public static final boolean isUsEnglishLocale() {
        Context appContext = MainApplication.Companion.getAppContext();
        String valueOf = String.valueOf(Build.VERSION.SDK_INT >= 24 ? appContext.getResources().getConfiguration().getLocales().get(0) : appContext.getResources().getConfiguration().locale);
        return Intrinsics.areEqual(valueOf, "en_US") && Intrinsics.areEqual(new LanguagePrefs(appContext).getLanguage2(), "en");
    }

    /**
     * Resolves color resource i through ContextCompat against the view's own context and applies
     * it; a null view fails the Kotlin null check.
     */
    public static final void setTextColorRes(TextView textView, int i) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        textView.setTextColor(ContextCompat.getColor(context, i));
    }

    /**
     * Short weekday name, a comma and space, then the formatDate text, such as the weekday string
     * followed by ", 5 Mar".
     */
    public static final String formatDateTime(Date date) {
        return getDayOfWeekName(date) + ", " + formatDate(date);
    }
}
