/*
 * Receives the downloader's outcome: on completion the file at the stored path goes to the
 * fragment's displayFile, and failures are only logged.
 */
package pdfviewer;

import android.util.Log;

import com.downloader.OnDownloadListener;

public final class DownloadCallback implements OnDownloadListener {
  public final PdfViewerFragment fragment ;
  public final String filePath ;

  public DownloadCallback(PdfViewerFragment fragment, String filePath){
    this.fragment = fragment;
    this.filePath = filePath;
  }

    @Override
    public final void onError(com.downloader.Error downloadException) {
      // Logs the server-error flag, or "null" when no error object is passed.
      Log.i("Error", String.valueOf(downloadException != null ? downloadException.isServerError() : null));
    }

  @Override
  public final void onDownloadComplete() {
    this.fragment.displayFile(this.filePath);
  }
}
