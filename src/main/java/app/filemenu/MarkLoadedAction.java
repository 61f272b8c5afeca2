/*
 * Callback that only sets the presenter's loaded flag. It neither notifies the view nor shares,
 * fitting the already-cached branch of a download.
 */
package app.filemenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarkLoadedAction extends Lambda<Unit> implements Function0<Unit> {

  public final FileMenuPresenter state;

  @Override
  public Unit invoke() {
    state.loaded = true;
    return Unit.INSTANCE;
  }

  public MarkLoadedAction(FileMenuPresenter state) {
    super(0);
    this.state = state;
  }
}
