package versioning;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.InstanceFactory;

/**
 * Registrar for Library Versions
 */
public final class LibraryVersionRegistrar {

    /**
     * Version Provider
     *
     * @param <TDependency> The dependency required to compute the Library Version.
     */
    public interface VersionExtractor<TDependency> {

        /**
         * @param context the dependency
         * @return the library version.
         */
        public String extractVersion(final TDependency context);

    }

    /**
     * Creates a Component that just registers the given library name and
     * library version.
     * <p>
     * @param libraryName The library name.
     * @param version     The library version.
     */
    public final static Component<?> registerVersion(final String libraryName, final String version) {
        // Built eagerly, so a null name or version throws at registration rather than at lookup.
        final AutoValue_LibraryVersionBase api = new AutoValue_LibraryVersionBase(libraryName, version);
        // Both factories publish under LibraryVersionBase.class.
        final Component.Builder builder = Component.builder(LibraryVersionBase.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(api);
        return builder.build();
    }

    /**
     * Creates a Component that depends on the Context and uses the given
     * VersionExtractor to compute the library version.
     * <p>
     * @param libraryName      The library name.
     * @param versionExtractor Provides the library version.
     */
    public final static Component<?> createComponent(//
        final String libraryName,//
        final VersionExtractor<Context> versionExtractor//
        ) {
        final Component.Builder builder = Component.builder(LibraryVersionBase.class);
        builder.type = 1;
        // Declares the Context that LibraryVersionComponent.create later fetches from the
        // container.
        builder.add(new Dependency(Context.class, 1, 0));
        // The version is computed only when the component is created, so extractor failures
        // surface then, not here.
        builder.factory = new LibraryVersionComponent(libraryName, versionExtractor);
        return builder.build();
    }

}
