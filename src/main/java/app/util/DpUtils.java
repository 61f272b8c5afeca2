/*
 * Converts dp to pixels with the system display density, gives display names for time zones, and
 * reads or clears the sign-in kept in the "auth_data" preferences. The aliases all forward to
 * toPx, timeZoneDisplayName, getSavedToken or clearSession, so a change to those four reaches
 * every caller.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import java.util.Calendar;
import java.util.TimeZone;

/** Small helpers shared by the screens: dp sizes, time zone names and the stored sign-in. */
public final class DpUtils {
    private DpUtils() {
    }

    /** dp to pixels with the screen's density. */
    public static int toPx(int dp) {
        // The cast truncates: 8 dp at density 2.625 is 21.0 px, but 3 dp is 7.875 px, which
        // becomes 7.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return toPx(dp);
    }

    public static int toInt(int dp) {
        return toPx(dp);
    }

    public static int toInt(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int toInt(double dp) {
        return toInt((float) dp);
    }

    /** The short display name of a zone, as TimeZone.getDefault().getDisplayName(false, SHORT) gives it. */
    public static String timeZoneDisplayName(String zoneId) {
        return TimeZone.getTimeZone(zoneId).getDisplayName(false, TimeZone.SHORT);
    }

    public static String toZoneDisplayName(String zoneId) {
        return timeZoneDisplayName(zoneId);
    }

    /**
     * The short display name of the zone of an event whose timezone is given as hours from UTC:
     * the device zone's own name when the device is at that offset now, else "GMT+hh:mm".
     */
    public static String timeZoneDisplayName(int offsetHours) {
        TimeZone device = TimeZone.getDefault();
        // Offsets are in milliseconds and include any daylight saving in force now. For example,
        // offsetHours 3 matches a device currently at 10800000.
        if (device.getOffset(System.currentTimeMillis()) == offsetHours * 3600000) {
            return device.getDisplayName(false, TimeZone.SHORT);
        }
        // %+03d always writes a sign and pads to two digits: 3 gives "GMT+03:00", -5 gives
        // "GMT-05:00" and 0 gives "GMT+00:00".
        return TimeZone.getTimeZone(String.format(java.util.Locale.US, "GMT%+03d:00", offsetHours)).getDisplayName(false, TimeZone.SHORT);
    }

    public static String toZoneDisplayName(int offsetHours) {
        return timeZoneDisplayName(offsetHours);
    }

    public static int getDaysInMonth(Calendar calendar) {
        // getActualMaximum takes the calendar's month and year into account, so February gives 28
        // or 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The saved session token, or null when nobody is signed in. */
    public static String getSavedToken(Activity activity) {
        return activity.getSharedPreferences("auth_data", 0).getString("auth_token", null);
    }

    public static String readAuthToken(Activity activity) {
        return getSavedToken(activity);
    }

    /** Drops the saved session, so the next start shows the welcome screen. */
    public static void clearSession(Activity activity) {
        // clear() removes every key in "auth_data", not only the token. apply() changes the
        // in-memory values at once and writes to disk in the background.
        activity.getSharedPreferences("auth_data", 0).edit().clear().apply();
    }

    public static void clearSavedData(Activity activity) {
        clearSession(activity);
    }

    public static void clearAuthData(Activity activity) {
        clearSession(activity);
    }
}
