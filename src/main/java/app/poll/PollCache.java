/*
 * A one-method callback that lets the polls screen ask its host to close it.
 */
package app.poll;

/**
 * Navigation of the polls screen: leaving it.
 */
public interface PollCache {
    void closePoll();
}
