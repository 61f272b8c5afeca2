package versioning;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * Holds a set of registered entries.
 */
public final class LibraryStore {

    /** The shared instance. */
    public static volatile LibraryStore instance;

    /**
     * Creates the store; kind 1 keeps the insertion order.
     */
    public LibraryStore(final int kind) {
        // Any kind other than 1 gives a HashSet with no defined order, so user agent order may
        // vary. Kind 1 keeps registration order.
        if (kind != 1) {
            this.libraries = new HashSet<>();
            return;
        }
        this.libraries = new LinkedHashSet<>();
    }

    /** The stores registered libraries. */
    public final HashSet libraries;

}
