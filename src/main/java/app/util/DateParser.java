/*
 * Turns the server's date strings into Date values and reduces phone numbers and input masks to
 * plain characters. Each parse builds a new SimpleDateFormat, because that class is not
 * thread-safe, and turns ParseException into IllegalArgumentException so callers need not handle a
 * checked exception. The many overloads all reach either parse(value, pattern) or
 * parseInZone(value, zone).
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the server's date strings ("yyyy-MM-dd'T'HH:mm:ss" unless a pattern is given) and tidies
 * phone numbers and input masks. The three-argument forms are the compiled default-argument calls:
 * bit 0 of the mask set means the pattern (or zone) argument was left out.
 */
public final class DateParser {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private DateParser() {
    }

    /** Parses in the device's time zone. A string that does not fit the pattern throws. */
    public static Date parse(String value, String pattern) {
        // A null pattern falls back to DEFAULT_PATTERN. The default locale decides the month and
        // day names of any custom pattern.
        SimpleDateFormat format = new SimpleDateFormat(pattern != null ? pattern : DEFAULT_PATTERN, Locale.getDefault());
        try {
            // DateFormat.parse(String) reads from the start and ignores text left after a match.
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing.
            return format.parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Date parse(String value) {
        return parse(value, DEFAULT_PATTERN);
    }

    public static Date parse(String value, String pattern, int defaults) {
        // With defaults 1 the pattern argument is ignored. With 0 it is used, and a null pattern
        // still falls back to the default inside parse.
        return parse(value, (defaults & 1) != 0 ? DEFAULT_PATTERN : pattern);
    }

    public static Date parseDate(String value) {
        return parse(value);
    }

    public static Date parseDate(String value, String pattern) {
        return parse(value, pattern);
    }

    public static Date parseDate(String value, String pattern, int defaults) {
        return parse(value, pattern, defaults);
    }

    public static Date parseWithPattern(String value, String pattern) {
        return parse(value, pattern);
    }

    /** Parses the default pattern as a time of the given zone (the server's times are Moscow's). */
    public static Date parseInZone(String value, String zone) {
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
        // With a null zone the device's zone stays in effect; an unknown zone ID gives GMT, as
        // TimeZone.getTimeZone does.
        if (zone != null) {
            format.setTimeZone(TimeZone.getTimeZone(zone));
        }
        try {
            return format.parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Date parseInZone(String value, String zone, int defaults) {
        // The defaults mask is not read, and a null zone is passed on as it is.
        return parseInZone(value, zone);
    }

    public static Date parseZoned(String value, String zone, int defaults) {
        return parseInZone(value, zone);
    }

    /** The digits of a phone number, for "tel:+" links. */
    public static String normalizePhone(String phone) {
        if (phone == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            // Character.isDigit also accepts non-ASCII Unicode digits, and they are kept. For
            // example, "+7 (000) 000-00-00" gives "70000000000".
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    public static String formatPhone(String phone) {
        return normalizePhone(phone);
    }

    /** The input mask as a field hint: "+7 ([000]) [000]-[00]-[00]" gives "+7 (000) 000-00-00". */
    public static String toHint(String mask) {
        StringBuilder hint = new StringBuilder();
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            if (c != '[' && c != ']' && c != '{' && c != '}') {
                hint.append(c);
            }
        }
        return hint.toString();
    }
}
