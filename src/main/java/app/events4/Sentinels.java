package app.events4;

/**
 * Holds one shared Marker and a singleton instance. Marker has no state, so it is only useful when
 * compared by identity.
 */
public final class Sentinels {
    public static final Marker marker = new Marker();
    public static final Sentinels instance = new Sentinels();

    public static final class Marker {
    }

}
