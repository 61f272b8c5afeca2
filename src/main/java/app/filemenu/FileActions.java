package app.filemenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface FileActions {
  /**
   * Shares the requested file in the app chooser.
   */
  void shareFile(String filePath);

  /**
   * In FileDataSource, onLoaded runs when the file is already cached, onDownloaded runs after a
   * new download completes and onFailed after it fails.
   */
  void downloadFile(String filePath, Function0<Unit> onLoaded, Function0<Unit> onDownloaded, Function0<Unit> onFailed);

  void deleteFile(int eventId, int fileId, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);

  /**
   * Shares the given link as text in the app chooser.
   */
  void shareLink(String url);

  /**
   * Resolves the requested file and reports that it is ready.
   */
  void openFile(String filePath, Function0<Unit> onFileReady);
}
