/*
 * One-method contract for whatever can take the user back.
 */
package app.scanner;

/**
 * Leaves the current screen by popping the back stack.
 */
public interface ScannerRouter {
    void goBack2();
}
