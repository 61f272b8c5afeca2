/*
 * Wraps a Kotlin function of view and motion event as a touch listener, returning the function's
 * Boolean as the consumed flag for each touch.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import android.view.MotionEvent;
import android.view.View;

public final class FileTextTouchListener implements View.OnTouchListener {
   public final Function2 onTouchAction;

   public FileTextTouchListener(Function2 onTouchAction) {
      super();
      this.onTouchAction = onTouchAction;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent motionEvent) {
      Function2 action = this.onTouchAction;
      return (Boolean) action.invoke(view, motionEvent);
   }
}
