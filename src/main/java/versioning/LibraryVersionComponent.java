package versioning;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;

/**
 * Creates the library version from the context.
 */
public final class LibraryVersionComponent implements ComponentFactory {

    /** The library name. */
    public final String libraryName;
    /** The version extractor that provides the version. */
    public final LibraryVersionRegistrar.VersionExtractor<Context> versionProvider;

    /**
     * Creates a new Component
     */
    public LibraryVersionComponent(//
        final String name,//
        final LibraryVersionRegistrar.VersionExtractor<Context> versionProvider//
        ) {
        // Nothing is checked here. A null name fails only when create runs.
        this.libraryName = name;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object create(final ComponentContainer container) {
        final String name = this.libraryName;
        // The container must be a RestrictedComponentContainer or the cast throws. A null version
        // from the extractor throws NullPointerException in the constructor.
        final String version = this.versionProvider.extractVersion((Context) ((RestrictedComponentContainer) container).get(Context.class));
        return new AutoValue_LibraryVersionBase(name, version);
    }

}
