/*
 * A one-method callback, so the viewer can close itself without knowing its host.
 */
package app.imageviewer;

/**
 * Leaves the image viewer, back to the screen that opened it.
 */
public interface ContentOpener {
    void openContent();
}
