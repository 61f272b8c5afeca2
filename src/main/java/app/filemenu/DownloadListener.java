/*
 * Bridges the download library's listener to two Kotlin callbacks. Completion runs onComplete and
 * any error runs onFailed. The Error object is dropped, so callers learn only that the download
 * failed, not why.
 */
package app.filemenu;

import com.downloader.OnDownloadListener;
import com.downloader.Error;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadListener implements OnDownloadListener {
  public final Function0<Unit> onComplete;
  public final Function0<Unit> onFailed;

  /**
   * onComplete runs only after a successful download; a failed one calls onFailed.
   */
  @Override
  public void onError(Error error) {
    onFailed.invoke();
  }

  @Override
  public void onDownloadComplete() {
    onComplete.invoke();
  }

  public DownloadListener(Function0<Unit> onComplete, Function0<Unit> onFailed) {
    this.onComplete = onComplete;
    this.onFailed = onFailed;
  }
}
