/*
 * Builds cache keys from request strings with Kotlin's substringBefore and substringAfter. Every
 * overload ends in build, and most pass a new StringBuilder and the same string as both key and
 * key2.
 */
package app.util;

import kotlin.text.StringsKt;

/**
 * The disk-cache key of a request: the endpoint name without its query, followed by the event id,
 * so "UserEvent?authtoken=abc&eventId=5" gives "UserEvent5" (the key app.eventsync.CacheManager
 * stores events under). A request without an event id gives the bare endpoint name.
 */
public final class EventIdBuilder {
    private EventIdBuilder() {
    }

    public static String build(String key, StringBuilder sb, String key2, String marker, String missing) {
        // Anything already in sb stays in front. A key with no "?" is kept whole, and
        // substringAfter keeps all the text after the marker, so "UserEvent?eventId=5&x=1" gives
        // "UserEvent5&x=1".
        return sb.append(StringsKt.substringBefore(key, "?", key)).append(StringsKt.substringAfter(key2, marker, missing)).toString();
    }

    public static String buildKey(String key, StringBuilder sb, String key2, String marker, String missing) {
        return build(key, sb, key2, marker, missing);
    }

    public static String buildCacheKey(String key, StringBuilder sb, String key2, String marker, String missing) {
        return build(key, sb, key2, marker, missing);
    }

    public static String buildKey(String key, String marker, String missing) {
        return build(key, new StringBuilder(), key, marker, missing);
    }

    public static String buildEventId(String key) {
        return build(key, new StringBuilder(), key, "eventId=", "");
    }

    public static String normalize(String key) {
        return buildEventId(key);
    }
}
