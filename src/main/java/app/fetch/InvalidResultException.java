/*
 * Unchecked, so callers can throw it without declaring it; its message is fixed and carries no
 * detail.
 */
package app.fetch;

/** A fetch returned something that is neither a success nor a failure. */
public final class InvalidResultException extends RuntimeException {
    public InvalidResultException() {
        super("The fetch result is neither Success nor Failure");
    }
}
