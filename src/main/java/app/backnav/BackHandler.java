/*
 * A single callback that a screen invokes to handle back.
 */
package app.backnav;

/**
 * Handles a back request from a screen.
 */
public interface BackHandler {
    void onBack();
}
