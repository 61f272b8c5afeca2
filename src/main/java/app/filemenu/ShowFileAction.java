/*
 * A one-argument callback that casts its argument to String and passes it to the presenter's view
 * through showFile. When no view is attached, the path is dropped.
 */
package app.filemenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowFileAction extends Lambda implements Function1 {

  public final FileMenuPresenter state;

  @Override
  public Object invoke(Object value) {
    String path = (String)value;
    FileMenuView view = this.state.view;
    if (view != null) {
      view.showFile(path);
    }

    return Unit.INSTANCE;
  }

  public ShowFileAction(FileMenuPresenter state) {
    super(1);
    this.state = state;
  }
}
