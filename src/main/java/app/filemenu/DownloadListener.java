package app.filemenu;

import com.downloader.OnDownloadListener;
import com.downloader.Error;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadListener implements OnDownloadListener {
  public final Function0<Unit> onComplete;

  /**
   * Errors are ignored, so onComplete runs only after a successful download.
   */
  @Override
  public void onError(Error error) {}

  @Override
  public void onDownloadComplete() {
    onComplete.invoke();
  }

  public DownloadListener(Function0<Unit> onComplete) {
    this.onComplete = onComplete;
  }
}
