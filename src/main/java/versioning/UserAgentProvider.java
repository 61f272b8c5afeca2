package versioning;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A user agent provider
 */
public final class UserAgentProvider implements UserAgentSource {

    /** Provides the current known libraries. */
    public final LibraryStore ls;
    /** The user agent string. */
    public final String userAgent;

    /**
     * Creates a new UserAgentProvider
     */
    public UserAgentProvider(final Set<LibraryVersionBase> lvs, final LibraryStore lib) {
        // Built once from lvs. Later changes to lvs do not alter this prefix.
        this.userAgent = buildLibraryString(lvs);
        this.ls = lib;
    }

    /**
     * Builds the library version String to be used in the User Agent String
     */
    public static String buildLibraryString(
        final Set<LibraryVersionBase> libraries//
        ) {
        // Gives "name/version" pairs joined by single spaces, with no trailing space. For example
        // {a 1.0, b 2} gives "a/1.0 b/2", and an empty set gives "". Order follows the set's
        // iteration order.
        final StringBuilder sb = new StringBuilder();
        final Iterator<LibraryVersionBase> ite = libraries.iterator();
        while (ite.hasNext()) {
            final LibraryVersionBase versionBase = ite.next();
            sb.append(versionBase.getLibraryName());
            sb.append('/');
            sb.append(versionBase.getVersion());
            if (ite.hasNext() != false) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @java.lang.Override
    public final String getUserAgent() {
        final LibraryStore store = ls;
        Set libraries;
        // A copy is taken under the lock, so the set is iterated outside it without seeing a
        // library registered meanwhile.
        synchronized (store.libraries) {
            libraries = Collections.unmodifiableSet(new LinkedHashSet(store.libraries));
        }
        // With no registered libraries, the fixed string is returned without a trailing space.
        if (libraries.isEmpty()) {
            return userAgent;
        }
        final StringBuilder sb = new StringBuilder()//
            .append(this.userAgent)//
            .append(' ');
        // Prefix "a/1" plus store {c 3} gives "a/1 c/3".
        final LibraryStore currentStore = ls;
        Set currentLibraries;
        synchronized (currentStore.libraries) {
            currentLibraries = Collections.unmodifiableSet(new LinkedHashSet(currentStore.libraries));
        }
        return sb//
            .append(buildLibraryString(currentLibraries))//
            .toString();
    }

}
