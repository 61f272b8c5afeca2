/*
 * Declares one no-argument reset operation with no result.
 */
package auth;

public interface Resettable {
    void reset();
}
