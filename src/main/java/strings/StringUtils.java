/*
 * Static forwarders that let Java callers reach Kotlin's string extensions with plain calls.
 */
package strings;

import kotlin.text.StringsKt;

/** The Kotlin string functions that the Java code calls (kotlin.text.StringsKt). */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Always case-sensitive, and every occurrence of oldValue is replaced.
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /**
     * True for empty text and for text made only of whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
