/*
 * Maps small integer codes to names and back, appends calendar fields to a builder, rescales
 * floats, and supplies a page-transformer singleton. getErrorLevelLetter and getErrorLevelFromName
 * are inverses over codes 1 to 4, and toErrorLevelIndex reorders those same codes. A code outside
 * a method's range ends in an exception, never in a default value. No method here reads or writes
 * shared mutable state.
 */
package app.util;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import lormevik.PersonTabsFragment;

import java.util.Calendar;

public final class CalendarFormatKt implements ViewPager2.PageTransformer {
    public static final CalendarFormatKt INSTANCE;
    public static final int[] ORDER;

    static {
        INSTANCE = new CalendarFormatKt();
        ORDER = new int[]{2, 1, 4, 3};
    }

    public static String appendField(Calendar calendar, int n, StringBuilder sb) {
        return appendCalendarField(calendar, n, sb);
    }

    /**
     * Returns the builder's whole content, not just the new field: with sb holding "Day " and a
     * field value of 7, the result is "Day 7".
     */
    public static String appendCalendarField(Calendar calendar, int n, StringBuilder sb) {
        sb.append(calendar.get(n));
        return sb.toString();
    }

    /**
     * Only n equal to 0 fails: the Kotlin check is handed null, so it throws and names principle
     * as the parameter.
     */
    public static void checkArgument(int n, String principle) {
        if (n == 0) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, principle);
        }
    }

    /**
     * Swaps neighbouring codes: 1 gives 1, 2 gives 0, 3 gives 3 and 4 gives 2. Any other value
     * reaches throw null, which raises NullPointerException.
     */
    public static int toErrorLevelIndex(int n) {
        if (n == 1) {
            return 1;
        }
        if (n == 2) {
            return 0;
        }
        if (n == 3) {
            return 3;
        }
        if (n == 4) {
            return 2;
        }
        throw null;
    }

    /**
     * With f=5, f2=1, f3=2 and f4=3 the result is (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    public static String getTriggerName(int n) {
        if (n == 1) {
            return "EXPLICIT";
        }
        if (n == 2) {
            return "TIMER";
        }
        if (n == 3) {
            return "SESSION_CHANGE";
        }
        if (n == 4) {
            return "PERSISTED_EVENTS";
        }
        if (n == 5) {
            return "EVENT_THRESHOLD";
        }
        if (n == 6) {
            return "EAGER_FLUSHING_EVENT";
        }
        throw null;
    }

    public static String getErrorLevelLetter(int n) {
        if (n == 1) {
            return "L";
        }
        if (n == 2) {
            return "M";
        }
        if (n == 3) {
            return "Q";
        }
        if (n == 4) {
            return "H";
        }
        throw null;
    }

    /**
     * Matching is exact and case-sensitive, so "Q" gives 3 while "q" throws
     * IllegalArgumentException.
     */
    public static int getErrorLevelFromName(String value) {
        if (value != null) {
            if (value.equals("L")) {
                return 1;
            }
            if (value.equals("M")) {
                return 2;
            }
            if (value.equals("Q")) {
                return 3;
            }
            if (value.equals("H")) {
                return 4;
            }
            throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.".concat(value));
        }
        throw new NullPointerException("Name is null");
    }

    // Only touches the fragment's factory; pages are not transformed.
    @Override
    public void transformPage(View view, float f) {
        PersonTabsFragment.Factory factory = PersonTabsFragment.factory;
    }
}
