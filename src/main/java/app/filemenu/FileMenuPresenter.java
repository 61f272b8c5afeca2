/*
 * Mutable state shared by the file menu callbacks: the optional view, which each callback checks
 * for null, the dialog host, the file actions, status flags and the selected file. Its -1 and
 * empty-string fields hold initial values.
 */
package app.filemenu;

public final class FileMenuPresenter {
  public FileMenuView view;
  public boolean ready;
  public boolean pendingDownload;
  public boolean loaded;
  public boolean downloadFailed;
  public final Dismissible dialogHost;
  public final FileActions fileActions;
  public int requestCode;
  public String fileName;
  public String filePath;
  public int fileId;

  public FileMenuPresenter(Dismissible dialogHost, FileActions fileActions) {
    this.dialogHost = dialogHost;
    this.fileActions = fileActions;
    this.requestCode = -1;
    this.fileName = "";
    this.filePath = "";
    this.fileId = -1;
  }
}
