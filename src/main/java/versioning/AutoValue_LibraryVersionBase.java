/*
 * Immutable pair of a library name and a version, with value equality against any
 * LibraryVersionBase.
 */
package versioning;

public final class AutoValue_LibraryVersionBase extends LibraryVersionBase {
  public final java.lang.String libraryName;
  public final java.lang.String version;
  public AutoValue_LibraryVersionBase(
      String libraryName,
      String version) {
    // A null name or version fails at construction with the field named in the message, so the
    // getters never return null.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }
  @Override
  public final String getLibraryName() {
    return libraryName;
  }
  @Override
  public final String getVersion() {
    return version;
  }
  @Override
  public final String toString() {
    return "LibraryVersion{"
        + "libraryName=" + libraryName
        + ", version=" + version
        + "}";
  }
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's getters, so a different LibraryVersionBase
    // implementation holding equal values counts as equal.
    if (o instanceof LibraryVersionBase) {
      LibraryVersionBase that = (LibraryVersionBase) o;
      return (this.libraryName.equals(that.getLibraryName()))
           && (this.version.equals(that.getVersion()));
    }
    return false;
  }
  @Override
  public final int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash; int
    // overflow wraps around.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }
}
