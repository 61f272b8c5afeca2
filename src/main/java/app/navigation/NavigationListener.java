/*
 * A one-method callback that lets a screen ask its host to go back one step.
 */
package app.navigation;

/**
 * Leaves the screen that is shown, back to the one below it.
 */
public interface NavigationListener {
    void navigateBack();
}
