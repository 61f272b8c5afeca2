/*
 * A no-argument callback that closes the presenter's dialog through its dialogHost, for places
 * that expect a Kotlin Function0.
 */
package app.filemenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda<Unit> implements Function0<Unit> {

  public final FileMenuPresenter state;

  @Override
  public Unit invoke() {
    this.state.dialogHost.dismiss();
    return Unit.INSTANCE;
  }

  public DismissAction(FileMenuPresenter state) {
    super(0);
    this.state = state;
  }
}
