/*
 * Adapts a Kotlin two-argument function to Android's touch listener: each touch passes the view
 * and event to it, and its Boolean result tells the platform whether the event was consumed.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import android.view.MotionEvent;
import android.view.View;

public final class FileNameTouchListener implements View.OnTouchListener {
   public final Function2 $onTouchAction;

   public FileNameTouchListener(Function2 onTouchAction) {
      super();
      this.$onTouchAction = onTouchAction;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent motionEvent) {
      Function2 action = this.$onTouchAction;
      return (Boolean) action.invoke(view, motionEvent);
   }
}
