/*
 * Screen operations that the file menu callbacks call back into.
 */
package app.filemenu;

public interface FileMenuView {
  void onDownloadComplete();

  void showFile(String path);

  void hideProgress();

  void showMessage(String message);

  void showError(String error);
}
