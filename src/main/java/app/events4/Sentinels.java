package app.events4;

/**
 * Holds one shared Marker and a singleton instance. Marker has no state, so it is only useful when
 * compared by identity.
 */
public final class Sentinels {
    public static final Marker marker = new Marker();
    public static final Sentinels instance = new Sentinels();
    /** The same singleton under the name Java callers use for Kotlin objects. */
    public static final Sentinels INSTANCE = instance;

    public static final class Marker {
    }

}
