/*
 * Single-method callback; each implementing class decides what refresh() does.
 */
package app.events7;

/**
 * Closes the question results screen.
 */
public interface Refreshable {
    void refresh();
}
