package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes each touch event to the given two-argument function. Its Boolean result decides whether
 * the touch counts as consumed.
 */
public final class FileNameTouchListener implements View.OnTouchListener {
   public final pi.p_2 $onTouchAction;

   public FileNameTouchListener(pi.p_2 onTouchAction) {
      super();
      this.$onTouchAction = onTouchAction;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent motionEvent) {
      pi.p_2 action = this.$onTouchAction;
      // A null result fails when unboxed, so the function must always return a Boolean.
      return (Boolean) action.invoke(view, motionEvent);
   }
}
