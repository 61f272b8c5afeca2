/*
 * Small static helpers: URL path joining, a one-entry map, an integer hash mix and a media type
 * name lookup.
 */
package app.ui;

import app.eventsync.InviteConfig;

import java.util.HashMap;
import java.util.Objects;

public final class ViewUtils {
    /**
     * Requires part's base URL to be non-null but does not use it. Appends to whatever the builder
     * already holds and returns all of it; for example, an empty builder with "a", '/' and "b"
     * gives "a/b".
     */
    public static String appendPath(InviteConfig.UrlPart part, StringBuilder builder, String prefix, char separator, String suffix) {
        Objects.requireNonNull(part.getBaseUrl());
        builder.append(prefix);
        builder.append(separator);
        builder.append(suffix);
        return builder.toString();
    }

    /** The same without a suffix: the prefix and separator only, e.g. "a" and '/' give "a/". */
    public static String appendPath(InviteConfig.UrlPart part, StringBuilder builder, String prefix, char separator) {
        Objects.requireNonNull(part.getBaseUrl());
        builder.append(prefix);
        builder.append(separator);
        return builder.toString();
    }

    public static HashMap singletonMap(Class type, Object handler) {
        HashMap map = new HashMap<>();
        map.put(type, handler);
        return map;
    }

    public static int hashMix(String value, int seed, int factor) {
        // Example: "a" hashes to 97, so seed 3 and factor 31 give (97 + 3) * 31 = 3100. Overflow
        // wraps silently, as in any int arithmetic.
        return (value.hashCode() + seed) * factor;
    }

    public static String mediaTypeName(int type) {
        if (type == 1) {
            return "PHOTO";
        }
        if (type == 2) {
            return "VIDEO";
        }
        // Any type other than 1 or 2 ends here, and throwing null raises a NullPointerException.
        throw null;
    }
}
