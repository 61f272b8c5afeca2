/*
 * A one-method callback, so the presenter can close the menu without holding the menu itself.
 */
package app.filemenu;

/**
 * Closes the file menu the presenter drives.
 */
public interface Dismissible {
  void dismiss();
}
