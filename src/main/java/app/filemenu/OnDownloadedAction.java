/*
 * Runs after a fresh download completes. It notifies the view if one is attached and marks the
 * presenter loaded. When pendingDownload is set, it then shares the file named by the presenter's
 * fileName.
 */
package app.filemenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnDownloadedAction extends Lambda<Unit> implements Function0<Unit> {

  public final FileMenuPresenter state;

  @Override
  public Unit invoke() {
    FileMenuView view = this.state.view;
    if (view != null) {
      view.onDownloadComplete();
    }

    FileMenuPresenter presenter = this.state;
    presenter.loaded = true;
    if (presenter.pendingDownload) {
      presenter.fileActions.shareFile(presenter.fileName);
    }

    return Unit.INSTANCE;
  }

  public OnDownloadedAction(FileMenuPresenter state) {
    super(0);
    this.state = state;
  }
}
